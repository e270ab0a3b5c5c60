/*
 * Click listener that asks the owning YearFragment to show its radius dialog. It keeps no state
 * besides the owner.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class NewNoteClickListener implements View.OnClickListener {
    final YearFragment owner;

    NewNoteClickListener(YearFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showRadiusDialog();
    }
}
