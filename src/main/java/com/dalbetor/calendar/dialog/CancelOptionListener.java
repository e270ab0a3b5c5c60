/*
 * Relays the neutral Cancel button of the retry/cancel layout to the owning dialog, which reports
 * BUTTON_CANCEL with the dialog's id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class CancelOptionListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    CancelOptionListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_CANCEL );
    }

}
