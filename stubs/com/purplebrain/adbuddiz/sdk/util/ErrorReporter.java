// Stand-in for the AdBuddiz SDK: its error report; sends nothing.
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public final class ErrorReporter {
    public static void report(String where, Ad ad, Throwable t) {
    }

    public void report(Throwable t) {
    }
}
