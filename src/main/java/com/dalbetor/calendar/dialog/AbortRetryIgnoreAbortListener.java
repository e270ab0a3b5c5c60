/*
 * Reports a tap on the positive Abort button of an Abort/Retry/Ignore MessageDialog by passing
 * BUTTON_ABORT to notifyResult; which is ignored.
 */
package com.dalbetor.calendar.dialog;

class AbortRetryIgnoreAbortListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog dialog;
    AbortRetryIgnoreAbortListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_ABORT);
    }
}
