// Stand-in for the Play services DoubleClick interstitial: never loads, never shows.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public final class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(PublisherAdRequest request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
