// Stand-in for the AdBuddiz SDK: its facade; loads and shows no ad.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class a_2 {
    private static b_2 listener;

    public static void a(d_2 logLevel) {
    }

    public static void a(String publisherKey) {
    }

    public static void a(Activity activity) {
    }

    public static void a(b_2 adListener) {
        listener = adListener;
    }

    public static void b(Activity activity) {
        if (listener != null) {
            listener.a(c_2.NO_AD);
        }
    }

    public static void a() {
    }
}
