// Stand-in for the AdBuddiz SDK: its config holder.
package com.purplebrain.adbuddiz.sdk.d;

import com.purplebrain.adbuddiz.sdk.e.b;

public final class i {
    public static i a() {
        return new i();
    }

    public b b() {
        return new b();
    }
}
