// Stand-in for the AdBuddiz SDK: the video ad event tracker; tracks nothing.
package com.purplebrain.adbuddiz.sdk.vast;

import com.purplebrain.adbuddiz.sdk.model.ad.RtbAd;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;

/**
 * isDue and hasDelay answer false, and the remaining delay is zero.
 */
public final class EventTracker {
    public CountdownTimer timer;

    public EventTracker(RtbAd ad, AdCreative creative, Object eventReporter, Integer position, Object impressionTracker) {
    }

    public boolean isDue() {
        return false;
    }

    public void fire() {
    }

    public boolean hasDelay() {
        return false;
    }

    public long getRemainingDelay() {
        return 0;
    }

    public void track(TrackingEvent event) {
    }
}
