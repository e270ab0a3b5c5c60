// Stand-in for the AdBuddiz SDK: the skip timer of the video ad; times nothing.
package com.purplebrain.adbuddiz.sdk.vast;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.view.AdContainer;

public final class SkipTimer {
    public SkipTimer(AdContainer container, MediaPlayer player) {
    }

    public void start() {
    }

    public void cancel() {
    }

    public boolean isFinished() {
        return true;
    }
}
