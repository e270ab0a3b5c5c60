/*
 * Turns the notification checkbox state into 1 (checked) or 0, stores it for the owner's section
 * in the shared prefs and raises the shared refreshPending flag.
 */
package com.dalbetor.calendar.activity;

import android.widget.CompoundButton;

class NotifCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NotifSettingsFragment owner;

    NotifCheckListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int onOff = isChecked ? 1 : 0;
        PraytimeNotifActivity.prefs.setNotifEnable(owner.sectionIndex, onOff);
        PraytimeNotifActivity.refreshPending = true;
    }
}
