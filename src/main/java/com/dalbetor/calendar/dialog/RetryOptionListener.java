/*
 * Relays the positive Retry button of the retry/cancel layout to the owning dialog, which reports
 * BUTTON_RETRY with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class RetryOptionListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    RetryOptionListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_RETRY );
    }
}
