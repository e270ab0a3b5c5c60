// Stand-in for the AdBuddiz SDK: the close timer of the video ad; times nothing.
package com.purplebrain.adbuddiz.sdk.vast;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.model.ad.RtbAd;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.view.AdContainer;

/**
 * create gives null; isClosable and isSkippable always answer true.
 */
public final class EventTimer {
    public static EventTimer create(RtbAd ad, AdCreative creative, AdContainer container, Integer position) {
        return null;
    }

    public static boolean isClosable(RtbAd ad, AdCreative creative, Integer position, boolean completed) {
        return true;
    }

    public static boolean isSkippable(MediaPlayer player, RtbAd ad, AdCreative creative) {
        return true;
    }

    public void start() {
    }

    public void cancel() {
    }
}
