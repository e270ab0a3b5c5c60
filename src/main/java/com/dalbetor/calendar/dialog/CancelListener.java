/*
 * Relays the neutral Cancel button of the yes/no/cancel layout to the owning dialog, which reports
 * BUTTON_CANCEL to its type listener.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    CancelListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_CANCEL );
    }

}
