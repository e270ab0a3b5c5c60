// Stand-in for the AdBuddiz SDK: the advertising id; gives none.
package com.purplebrain.adbuddiz.sdk.h.b;

import android.content.Context;

public final class b {
    public static String a(Context context) {
        return "";
    }
}
