// Stand-in for the AdBuddiz SDK: its error report; sends nothing.
package com.purplebrain.adbuddiz.sdk.h;

public final class u {
    public static void a(String where, com.purplebrain.adbuddiz.sdk.e.a.a_2 ad, Throwable t) {
    }
}
