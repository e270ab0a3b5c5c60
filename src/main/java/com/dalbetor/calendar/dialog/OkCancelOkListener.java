/*
 * Reports a tap on the positive OK button of an OK/Cancel MessageDialog by passing BUTTON_OK to
 * notifyResult.
 */
package com.dalbetor.calendar.dialog;

class OkCancelOkListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    OkCancelOkListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_OK);
    }
}
