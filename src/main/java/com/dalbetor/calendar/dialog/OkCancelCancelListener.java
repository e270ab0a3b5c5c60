/*
 * Reports a tap on the neutral Cancel button of an OK/Cancel MessageDialog by passing
 * BUTTON_CANCEL to notifyResult; which is ignored.
 */
package com.dalbetor.calendar.dialog;

class OkCancelCancelListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog dialog;

    OkCancelCancelListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_CANCEL);
    }
}
