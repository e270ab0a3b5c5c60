// Stand-in for the Google Analytics tracker: records and sends nothing.
package com.google.android.gms.analytics;

public final class Tracker {
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
