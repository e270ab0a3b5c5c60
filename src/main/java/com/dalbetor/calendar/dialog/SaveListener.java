/*
 * Relays the positive Save button of the save/cancel layout to the owning dialog, which reports
 * BUTTON_SAVE with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class SaveListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    SaveListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_SAVE );
    }

}
