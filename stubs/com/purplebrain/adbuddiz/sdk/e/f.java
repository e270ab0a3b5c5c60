// Stand-in for the AdBuddiz SDK: the screen info.
package com.purplebrain.adbuddiz.sdk.e;

public final class f {
    public String e = "";

    public static f b(f screen) {
        return screen;
    }
}
