// Stand-in for the AdBuddiz SDK: the progress timer of the video ad; times nothing.
package com.purplebrain.adbuddiz.sdk.vast;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.vast.error.TimerException;

public final class ProgressTimer {
    public int position;
    public int duration;

    public ProgressTimer(AdCreative creative, MediaPlayer player, Integer position, EventTracker tracker) throws TimerException {
    }

    public void start() {
    }

    public void cancel() {
    }

    public void onTick(long remaining) {
    }
}
