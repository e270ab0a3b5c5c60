/*
 * Relays a press of the Abort button in the abort/retry/ignore layout to the owning dialog, which
 * reports BUTTON_ABORT with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class AbortListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    AbortListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_ABORT );
    }

}
