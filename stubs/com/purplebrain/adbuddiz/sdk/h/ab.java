// Stand-in for the AdBuddiz SDK: a text replace.
package com.purplebrain.adbuddiz.sdk.h;

public final class ab {
    public static String a(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
