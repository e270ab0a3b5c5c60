/*
 * Opens the owner's sound picker in mode 0, which chooses the azan voice for that section.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class AzanPlayListener implements View.OnClickListener {

    final NotifSettingsFragment owner;

    AzanPlayListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showSoundDialog(0);
    }
}
