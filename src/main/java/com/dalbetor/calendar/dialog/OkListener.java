/*
 * Reports a tap on the single neutral OK button of an OK-only MessageDialog by passing BUTTON_OK
 * to notifyResult.
 */
package com.dalbetor.calendar.dialog;

class OkListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    OkListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_OK);
    }
}
