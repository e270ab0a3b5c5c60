// Stand-in for the Play services banner AdView: a plain empty view that loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Unlike the real AdView, requests no ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void a(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
