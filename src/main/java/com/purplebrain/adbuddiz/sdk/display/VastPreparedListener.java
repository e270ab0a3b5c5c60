/*
 * Starts playback once the player has finished preparing by building the trackers and then calling
 * startPlayback without the completed flag.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.util.AdLogger;

final class VastPreparedListener implements MediaPlayer.OnPreparedListener {

	final VastAdDisplayer displayer;

	VastPreparedListener(VastAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			// Must come first: startPlayback uses the event tracker and the progress and skip
			// timers that this call creates.
			displayer.setUpTrackers();
			displayer.startPlayback(false);
		}
		catch (Throwable e) {
			AdLogger.logException("ABVASTAdDisplayer#OnPreparedListener.onPrepared()", e);
		}
	}

}
