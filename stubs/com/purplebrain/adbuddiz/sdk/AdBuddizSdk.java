// Stand-in for the AdBuddiz SDK: its entry point; holds no context.
package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

public final class AdBuddizSdk {
    public static Context getContext() {
        return null;
    }
}
