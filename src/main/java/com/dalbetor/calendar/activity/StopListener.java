/*
 * Shows the play button again and hides stop. Playback stops only when a file is selected and the
 * player's getState() returns 1, but the buttons swap even when nothing is selected.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class StopListener implements View.OnClickListener {

    final NotifSettingsFragment owner;

    StopListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.playButton.setVisibility(View.VISIBLE);
        owner.stopButton.setVisibility(View.GONE);
        if (!owner.selectedPath.equals("")) {
            int i = owner.player.getState();
            if (i == 1) {
                owner.player.stopPlayback();
            }
        }
    }
}
