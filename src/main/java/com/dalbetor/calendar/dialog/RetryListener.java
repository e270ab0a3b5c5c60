/*
 * Relays the negative Retry button of the abort/retry/ignore layout to the owning dialog, which
 * reports BUTTON_RETRY with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    RetryListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_RETRY );
    }

}
