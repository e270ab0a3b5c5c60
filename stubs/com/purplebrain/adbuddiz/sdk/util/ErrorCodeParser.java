// Stand-in for the AdBuddiz SDK: the server error code reader; reads none.
package com.purplebrain.adbuddiz.sdk.util;

public final class ErrorCodeParser {
    public static String parse(String message) {
        return null;
    }
}
