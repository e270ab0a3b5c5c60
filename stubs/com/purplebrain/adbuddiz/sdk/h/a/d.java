// Stand-in for the AdBuddiz SDK: the screen info.
package com.purplebrain.adbuddiz.sdk.h.a;

import com.purplebrain.adbuddiz.sdk.e.f;

public final class d {
    public static f a() {
        return new f();
    }
}
