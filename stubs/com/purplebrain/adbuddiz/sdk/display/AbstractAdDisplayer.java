// Stand-in for the AdBuddiz SDK: base of its ad displayers; shows nothing.
package com.purplebrain.adbuddiz.sdk.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;
import com.purplebrain.adbuddiz.sdk.view.AdContainer;

public abstract class AbstractAdDisplayer {
    Activity activity;
    Ad adData;
    AdContainer container;
    ErrorReporter errorReporter = new ErrorReporter();
    Object eventReporter;
    Object impressionTracker;

    public AbstractAdDisplayer(boolean closable) {
    }

    public View createView(Activity activity, Bundle state, Ad ad, String adNetwork) {
        return null;
    }

    protected AdContainer createContainer() {
        return new AdContainer(activity);
    }

    protected abstract View createContentView();

    protected abstract ViewGroup.LayoutParams getContentLayoutParams(View view);

    protected void restoreState(Bundle state) {
    }

    public void saveState(Bundle state) {
    }

    protected void onClose() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }

    protected Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    boolean canClick() {
        return false;
    }

    void onClicked() {
    }

    void close() {
    }
}
