// Stand-in for the AdBuddiz SDK: its clock.
package com.purplebrain.adbuddiz.sdk.util;

import java.util.Date;

public final class Clock {
    public static Date now() {
        return new Date();
    }

    public static boolean isWithin(long since, long millis) {
        return System.currentTimeMillis() - since < millis;
    }
}
