// Stand-in for Google Analytics: its trackers record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    /**
     * A new object each call, unlike the real singleton.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker();
    }
}
