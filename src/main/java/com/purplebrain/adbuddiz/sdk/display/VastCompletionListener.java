/*
 * Finishes playback when the player reaches its end: the first completion that follows no error
 * marks the ad completed and closable, stops the timers and tracks complete; the screen may then
 * sleep, and the ad closes itself when its creative has no "c" value.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.vast.EventDispatcher;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;

final class VastCompletionListener implements MediaPlayer.OnCompletionListener {

	final VastAdDisplayer displayer;

	VastCompletionListener(VastAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			displayer.skipTimer.cancel();
			// Both flags guard this block, so complete is tracked at most once and never after a
			// playback error.
			if (!displayer.completed && !displayer.errored) {
				displayer.completed = true;
				displayer.container.setClosable(true);
				if (displayer.eventTimer != null) displayer.eventTimer.cancel();
				displayer.progressTimer.cancel();
				// A final tick with 0 is sent after cancelling, so the progress display ends on a
				// last value.
				displayer.progressTimer.onTick(0l);
				EventDispatcher.trackEvent(displayer.getAd(), displayer.mediaPlayer, TrackingEvent.complete);
				displayer.eventTracker.track(TrackingEvent.complete);
			}
			displayer.surfaceHolder.setKeepScreenOn(false);
			// When the creative has a "c" value the ad stays open instead of closing.
			if (displayer.getAd().getString("c") == null) displayer.close();
		}
		catch (Throwable e) {
			AdLogger.logException("ABVASTAdDisplayer#OnCompletionListener.onCompletion()", e);
		}
	}

}
