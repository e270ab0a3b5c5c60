// Stand-in for the AdBuddiz SDK: a hash; computes none.
package com.purplebrain.adbuddiz.sdk.h;

public final class w {
    public static String a(String algorithm, String input) {
        return "";
    }
}
