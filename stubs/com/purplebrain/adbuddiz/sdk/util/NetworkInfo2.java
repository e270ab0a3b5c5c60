// Stand-in for the AdBuddiz SDK: the network check; finds no network.
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.net.NetworkInfo;

public final class NetworkInfo2 {
    public static NetworkInfo getActiveNetwork(Context context) {
        return null;
    }
}
