/*
 * Handles the title bar's close icon. It reports BUTTON_CANCEL first, so the listener hears the
 * choice before the dialog is cancelled and closed.
 */
package com.dalbetor.calendar.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MessageDialog2 dialog;

    CloseClickListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        dialog.dispatchButton( DialogOption.BUTTON_CANCEL );
        dialog.alertDialog.cancel();
    }

}
