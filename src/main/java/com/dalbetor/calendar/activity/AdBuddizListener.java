/*
 * Receives callbacks from the AdBuddiz SDK through its b_2 interface and logs each one under the
 * tag AdBuddiz; the callbacks logged as didShowAd and didHideAd also store 1 through the
 * activity's prefs.setInterstitialShow.
 */
package com.dalbetor.calendar.activity;

import android.util.Log;

import com.purplebrain.adbuddiz.sdk.b_2;
import com.purplebrain.adbuddiz.sdk.c_2;

class AdBuddizListener implements b_2 {
    final MainActivity activity;

    AdBuddizListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2 error) {
        Log.i("AdBuddiz", "didFailToShowAd");

        // Only when activity.interstitialAd.a() returns true is b() called on it and 1 stored as
        // the interstitial show value; otherwise this callback only logs.
        if (activity.interstitialAd.a()) {
            activity.interstitialAd.b();
            activity.prefs.setInterstitialShow(1);
        }
    }

    @Override
    public void a() {
        Log.i("AdBuddiz", "didCacheAd");
    }

    @Override
    public void b() {
        Log.i("AdBuddiz", "didShowAd");
        activity.prefs.setInterstitialShow(1);
    }

    @Override
    public void c() {
        Log.i("AdBuddiz", "didClick");
    }

    @Override
    public void d() {
        Log.i("AdBuddiz", "didHideAd");
        activity.prefs.setInterstitialShow(1);
    }
}
