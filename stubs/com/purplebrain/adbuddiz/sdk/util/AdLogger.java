// Stand-in for the AdBuddiz SDK: its log; logs nothing.
package com.purplebrain.adbuddiz.sdk.util;

public final class AdLogger {
    public static void log(String message, Throwable t) {
    }

    public static void logException(String message, Throwable t) {
    }

    public static void logError(String message) {
    }
}
