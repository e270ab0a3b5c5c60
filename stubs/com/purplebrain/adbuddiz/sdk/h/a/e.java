// Stand-in for the AdBuddiz SDK: the device id; gives none.
package com.purplebrain.adbuddiz.sdk.h.a;

import android.content.Context;

public final class e {
    public static String a(Context context) {
        return "";
    }
}
