// Stand-in for the AdBuddiz SDK: its log; logs nothing.
package com.purplebrain.adbuddiz.sdk.h;

public final class x {
    public static void a(String message, Throwable t) {
    }

    public static void b(String message) {
    }
}
