/*
 * On playback completion, this stops and releases the owner's MediaPlayer, clears the reference
 * and sets state 0, so the next play() builds a new player.
 */
package com.dalbetor.calendar.dialog;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final SoundPlayer owner;
	
	PlaybackCompletionListener(SoundPlayer s) {
		owner = s;
	}
	
	@Override
	public void onCompletion(MediaPlayer p1) {
		owner.player.stop(); owner.player.release();
		owner.player = null;
		owner.setState(0);
	}

}
