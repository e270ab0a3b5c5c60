// Stand-in for the AdBuddiz SDK: the video ad kinds.
package com.purplebrain.adbuddiz.sdk.vast.response.ad;

public final class AdType {
    public static final int INLINE = 0;
    public static final int WRAPPER = 1;
}
