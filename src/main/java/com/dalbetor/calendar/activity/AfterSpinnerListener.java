/*
 * Saves the after-interval spinner's chosen index for the owner's section in the shared prefs and
 * raises the shared refreshPending flag.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class AfterSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NotifSettingsFragment owner;

    AfterSpinnerListener(NotifSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        PraytimeNotifActivity.refreshPending = true;
        // pos is the item's list index, the same value onCreateView later passes to setSelection.
        PraytimeNotifActivity.prefs.setIntervalAfter(owner.sectionIndex, pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
