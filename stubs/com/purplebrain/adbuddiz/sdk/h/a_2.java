// Stand-in for the AdBuddiz SDK: the creative picker; finds none.
package com.purplebrain.adbuddiz.sdk.h;

public final class a_2 {
    public static com.purplebrain.adbuddiz.sdk.e.a.a.a_2 a(com.purplebrain.adbuddiz.sdk.e.a.a_2 ad, com.purplebrain.adbuddiz.sdk.e.a.a.c type, com.purplebrain.adbuddiz.sdk.e.f screen) {
        return null;
    }
}
