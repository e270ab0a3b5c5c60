/*
 * Relays the positive Edit button of the delete/edit/cancel layout to the owning dialog, which
 * reports BUTTON_EDIT to its listener.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class EditListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    EditListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_EDIT );
    }

}
