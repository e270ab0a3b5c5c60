/*
 * Plays the sound last picked in the picker list and swaps the play button for the stop button. If
 * no file is picked (selectedPath is empty), a click does nothing.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class PlayListener implements View.OnClickListener {

    final NotifSettingsFragment owner;

    PlayListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!owner.selectedPath.equals("")) {
            owner.playButton.setVisibility(View.GONE);
            owner.stopButton.setVisibility(View.VISIBLE);
            owner.player.play(owner.selectedPath);
        }
    }
}
