/*
 * Relays the positive OK button of the OK/cancel layout to the owning dialog as BUTTON_OK, without
 * checking whether it is dismissable.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class OkOnlyListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    OkOnlyListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_OK );
    }
}
