// Stand-in for the AdBuddiz SDK: a countdown of the video ad; counts nothing.
package com.purplebrain.adbuddiz.sdk.vast;

public final class CountdownTimer {
    public CountdownTimer(EventTracker tracker, long delay) {
    }

    public void start() {
    }

    public void cancel() {
    }
}
