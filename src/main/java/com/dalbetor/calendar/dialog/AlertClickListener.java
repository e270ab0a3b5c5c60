/*
 * Handles a tap on the title bar's alert icon. It closes the dialog first, then reports index 0
 * and the tapped view's id if a callback is set.
 */
package com.dalbetor.calendar.dialog;

import android.view.View;

class AlertClickListener implements View.OnClickListener {

    final MessageDialog2 dialog;

    AlertClickListener( MessageDialog2 dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {

        dialog.alertDialog.dismiss();

        if ( dialog.callback != null ) {
            dialog.callback.onIndexChanged( 0, view.getId() );
        }

    }

}
