/*
 * Reports a click on its dialog button to the owning MessageDialog2 as DialogOption.BUTTON_NO,
 * without reading the dialog or id arguments.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class RepeatNoButtonListener implements DialogInterface.OnClickListener {

    final MessageDialog2 owner;

    RepeatNoButtonListener(MessageDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        owner.dispatchButton(DialogOption.BUTTON_NO);

    }
}
