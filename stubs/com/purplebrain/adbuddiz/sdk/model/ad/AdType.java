// Stand-in for the AdBuddiz SDK: its ad types.
package com.purplebrain.adbuddiz.sdk.model.ad;

public enum AdType {
    RTB, ADBUDDIZ;

    public static AdType[] all() {
        return values();
    }
}
