/*
 * Relays the negative Delete button of the delete/edit/cancel layout to the owning dialog, which
 * reports BUTTON_DELETE to its type listener.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class DeleteListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    DeleteListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_DELETE );
    }

}
