/*
 * Reports a tap on the single neutral Cancel button of a cancel-only MessageDialog by passing
 * BUTTON_CANCEL to notifyResult.
 */
package com.dalbetor.calendar.dialog;

class CancelOnlyListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog dialog;
    CancelOnlyListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_CANCEL);
    }
}
