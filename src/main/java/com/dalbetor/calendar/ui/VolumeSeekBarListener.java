/*
 * Applies seek bar moves straight to the alarm stream volume, and mirrors the value in the
 * fragment's currentVolume and volumeText.
 */
package com.dalbetor.calendar.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SettingFragment owner;

	VolumeSeekBarListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.currentVolume = progress;
		owner.volumeText.setText(String.valueOf(progress));
		// FLAG_PLAY_SOUND plays a sound at the new level on each change, including changes not
		// made by the user.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, owner.currentVolume, AudioManager.FLAG_PLAY_SOUND);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
