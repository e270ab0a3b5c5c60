/*
 * Reports a tap on the positive Retry button of a Retry/Cancel MessageDialog by passing
 * BUTTON_RETRY to notifyResult; which is ignored.
 */
package com.dalbetor.calendar.dialog;

class RetryCancelRetryListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog dialog;
    RetryCancelRetryListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_RETRY);
    }
}
