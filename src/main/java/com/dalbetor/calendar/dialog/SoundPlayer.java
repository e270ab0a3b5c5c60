/*
 * Plays one alarm sound at a time and works as a toggle: calling play while a sound is playing
 * stops and releases it instead of starting another. A command starting with "Asset" carries a raw
 * resource id from index 7 on; any other command is treated as a file path. state is 1 while
 * playing and 0 after a stop, a completion or an error. PlaybackCompletionListener handles the
 * reset on completion.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

public class SoundPlayer {

	private int state;
	private Context context;
	MediaPlayer player;

	public SoundPlayer(Context c) {
		context = c;
	}
	
	public MediaPlayer getPlayer() {
		return player;
	}
	
	public void setState(int s) {
		state = s;
	}
	
	public void play(String cmd) {
		try {
			// If a player exists but is not playing, the call does nothing.
			if (player != null) {
				if (player.isPlaying()) {
					player.stop();
					player.release();
					player = null;
					setState(0);
				} 
			} else {
				player = new MediaPlayer();
				// A command shorter than five characters, or an id that does not parse, throws and
				// ends in the catch with state 0.
				if (cmd.substring(0, 5).equals("Asset")) {
					int sound = Integer.parseInt(cmd.substring(7).trim());
					player.setAudioStreamType(AudioManager.STREAM_ALARM);
					player = MediaPlayer.create(context, sound);
					player.start();
					setState(1);
				} else {
					File mSound = new File(cmd);
					if (mSound.exists()) {
						player = new MediaPlayer();
						player.setAudioStreamType(AudioManager.STREAM_ALARM);
						player.setDataSource(cmd);
						player.prepare();
						player.start();
						setState(1);
					} else {
						// For a missing file, the unused player is released and left null, so no
						// listener is attached and state is unchanged.
						player.release();
						player = null;
					}
				}
		
				// finished listener
				if (player != null)
					player.setOnCompletionListener(new PlaybackCompletionListener(this));
			} 
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
				player = null;
			}
			setState(0);
		}
	}

	public int getState() {
		return state;
	}
	
	/**
	 * This acts only while a sound is playing; a player that exists but is not playing is left as
	 * it is.
	 */
	public void stopPlayback() {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					player.stop();
					player.release();
					player = null;
					setState(0);
				} 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
