// Stand-in for the AdBuddiz SDK: the screen info.
package com.purplebrain.adbuddiz.sdk.util.device;

import com.purplebrain.adbuddiz.sdk.model.AdScreenInfo;

public final class DeviceProfile {
    public static AdScreenInfo getScreenInfo() {
        return null;
    }
}
