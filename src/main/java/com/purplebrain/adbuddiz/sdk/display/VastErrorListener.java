/*
 * Handles a playback error from the player: it marks the displayer as errored, logs the what and
 * extra codes, reports a media error to tracking if playback had not got far enough, and reports
 * the error with the position unless the activity is finishing.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.vast.EventDispatcher;
import com.purplebrain.adbuddiz.sdk.vast.error.ErrorType;

import java.util.Locale;

final class VastErrorListener implements MediaPlayer.OnErrorListener {

	final VastAdDisplayer displayer;

	VastErrorListener(VastAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			displayer.errored = true;
			String error = String.format(Locale.US, "Error while playing the media. What: %d. Extra: %d.", what, extra);
			AdLogger.logError(error);
			AdConfig config = ConfigManager.getInstance().getConfig();
			// The media error is reported when there is no progress timer or the position is below
			// the configured share of the duration; with a ratio of 0.9 and a 30000 ms duration,
			// 20000 is reported and 28000 is not.
			if (displayer.progressTimer == null || (displayer.progressTimer != null && displayer.progressTimer.position < config.mediaErrorProgressRatio * displayer.progressTimer.duration)) {
				EventDispatcher.reportError(displayer.ad, displayer.mediaPlayer, ErrorType.PROBLEM_DISPLAYING_MEDIA_FILE);
			}
			if (!displayer.activity.isFinishing()) {
				if (displayer.progressTimer != null) error += String.format(" Position: %d / %d", displayer.progressTimer.position, displayer.progressTimer.duration);
				displayer.errorReporter.report(new Exception(error));
			}
		}
		catch (Throwable e) {
			AdLogger.logException("ABVASTAdDisplayer#OnErrorListener.onError()", e);
		}
		// Returning false makes the player call its completion listener next, which, because
		// errored is set, skips the complete event but still ends the ad.
		return false;
	}

}
