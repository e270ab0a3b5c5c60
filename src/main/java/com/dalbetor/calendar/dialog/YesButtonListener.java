/*
 * Forwards a dialog button click to the owning MessageDialog2 as DialogOption.BUTTON_YES; the
 * dialog and button id arguments are ignored.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class YesButtonListener implements DialogInterface.OnClickListener {

    final MessageDialog2 owner;

    YesButtonListener(MessageDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        owner.dispatchButton(DialogOption.BUTTON_YES);

    }
}
