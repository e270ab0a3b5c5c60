/*
 * Handles the single OK button of the OK-only layout. A dismissable dialog just closes without
 * notification; otherwise BUTTON_OK goes to the dialog's type listener.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class OkDismissListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    OkDismissListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {

        if ( dialog.isDismissable() ) {
            dialogInterface.dismiss();
        } else {
            dialog.dispatchButton( DialogOption.BUTTON_OK );
        }

    }
}
