// Stand-in for the AdBuddiz SDK: the permission check; grants nothing.
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;

public final class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return false;
    }
}
