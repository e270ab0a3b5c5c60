// Stand-in for the AdBuddiz SDK: the video ad tracking; sends nothing.
package com.purplebrain.adbuddiz.sdk.vast;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.vast.error.ErrorType;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;

import java.util.List;

/**
 * Every method ignores its arguments and returns at once.
 */
public final class EventDispatcher {
    public static void reportError(AdCreative creative, MediaPlayer player, ErrorType type) {
    }

    public static void trackEvent(AdCreative creative, MediaPlayer player, TrackingEvent event) {
    }

    public static void sendTracking(String name, List<String> urls, AdCreative creative, Integer position) {
    }
}
