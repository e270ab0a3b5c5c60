/*
 * Handles the only button of the cancel-only layout. A dismissable dialog just closes without
 * notifying anyone; otherwise the press is reported to the owning dialog's listener as
 * BUTTON_CANCEL.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class CancelOrDismissListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    CancelOrDismissListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {

        if ( dialog.isDismissable() ) {
            dialogInterface.dismiss();
        } else {
            dialog.dispatchButton( DialogOption.BUTTON_CANCEL );
        }

    }

}
