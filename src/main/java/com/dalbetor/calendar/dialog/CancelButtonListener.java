/*
 * Forwards a dialog cancel-button click to the owning MessageDialog2 as
 * DialogOption.BUTTON_CANCEL; the dialog and button id arguments are ignored.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {

    final MessageDialog2 owner;

    CancelButtonListener(MessageDialog2 context) {
        this.owner = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        owner.dispatchButton(DialogOption.BUTTON_CANCEL);

    }
}
