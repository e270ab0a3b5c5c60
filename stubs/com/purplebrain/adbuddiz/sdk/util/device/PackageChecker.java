// Stand-in for the AdBuddiz SDK: the installed-app check; finds none.
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;

public final class PackageChecker {
    public static boolean isInstalled(Context context, String packageName) {
        return false;
    }
}
