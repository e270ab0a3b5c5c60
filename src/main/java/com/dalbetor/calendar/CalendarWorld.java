/*
 * Creates the analytics instance and a single tracker once, when the application process starts.
 * Both are kept in static fields shared by the whole process, and the tracker is built from the
 * fixed property id.
 */
package com.dalbetor.calendar;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class CalendarWorld extends Application {

    private static final String PROPERTY_ID = "UA-00000000-0";

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(PROPERTY_ID);

        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
    }

}
