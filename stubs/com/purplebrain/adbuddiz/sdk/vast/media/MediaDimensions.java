// Stand-in for the AdBuddiz SDK: the video size; knows none.
package com.purplebrain.adbuddiz.sdk.vast.media;

import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;

public final class MediaDimensions {
    public static int getWidth(AdCreative creative) {
        return 0;
    }

    public static int getHeight(AdCreative creative) {
        return 0;
    }
}
