/*
 * Handles the title-bar close button by cancelling the AlertDialog that show stored in
 * MessageDialog.dialog, instead of calling notifyResult.
 */
package com.dalbetor.calendar.dialog;

import android.view.View;

class CloseButtonListener implements android.view.View.OnClickListener {

    final MessageDialog dialog;

    CloseButtonListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.cancel();
    }
}
