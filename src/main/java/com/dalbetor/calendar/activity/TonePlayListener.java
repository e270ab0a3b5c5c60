/*
 * Opens the owner's sound picker in mode 1, which chooses the notification tone for that section.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class TonePlayListener implements View.OnClickListener {

    final NotifSettingsFragment owner;

    TonePlayListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showSoundDialog(1);
    }
}
