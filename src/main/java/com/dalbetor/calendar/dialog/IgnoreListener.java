/*
 * Relays the neutral Ignore button of the abort/retry/ignore layout to the owning dialog, which
 * reports BUTTON_IGNORE with its id.
 */
package com.dalbetor.calendar.dialog;

import android.content.DialogInterface;

class IgnoreListener implements DialogInterface.OnClickListener {

    final MessageDialog2 dialog;

    IgnoreListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        dialog.dispatchButton( DialogOption.BUTTON_IGNORE );
    }

}
