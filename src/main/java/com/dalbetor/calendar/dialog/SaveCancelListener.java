/*
 * Relays the neutral Cancel button of the save/cancel layout to the owning dialog, which reports
 * BUTTON_CANCEL with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    SaveCancelListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_CANCEL );
    }

}
