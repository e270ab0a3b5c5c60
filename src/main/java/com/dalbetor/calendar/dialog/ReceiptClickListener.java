/*
 * Handles a tap on the title bar's receipt icon. It closes the dialog first, then reports index 0
 * and the tapped view's id if a callback is set.
 */
package com.dalbetor.calendar.dialog;

import android.view.View;

class ReceiptClickListener implements View.OnClickListener {

    final MessageDialog2 dialog;

    ReceiptClickListener( MessageDialog2 dialog ) {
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
