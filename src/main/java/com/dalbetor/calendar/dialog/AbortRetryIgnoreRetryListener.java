/*
 * Reports a tap on the negative Retry button of an Abort/Retry/Ignore MessageDialog by passing
 * BUTTON_RETRY to notifyResult; which is ignored.
 */
package com.dalbetor.calendar.dialog;

class AbortRetryIgnoreRetryListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog dialog;
    AbortRetryIgnoreRetryListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_RETRY);
    }
}
