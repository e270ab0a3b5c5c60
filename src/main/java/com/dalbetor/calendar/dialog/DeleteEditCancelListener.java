/*
 * Relays the neutral Cancel button of the delete/edit/cancel layout to the owning dialog, which
 * reports BUTTON_CANCEL with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class DeleteEditCancelListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    DeleteEditCancelListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_CANCEL );
    }

}
