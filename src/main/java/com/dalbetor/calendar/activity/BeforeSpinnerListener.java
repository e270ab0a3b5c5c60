/*
 * Saves the before-interval spinner's chosen index for the owner's section in the shared prefs and
 * raises refreshPending on each selection.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class BeforeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NotifSettingsFragment owner;

    BeforeSpinnerListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        PraytimeNotifActivity.refreshPending = true;
        // The stored index is what onCreateView later passes to setSelection for this spinner.
        PraytimeNotifActivity.prefs.setIntervalBefore(owner.sectionIndex, pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
