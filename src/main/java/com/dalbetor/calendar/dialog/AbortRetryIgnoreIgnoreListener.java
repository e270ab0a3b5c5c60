/*
 * Reports a tap on the neutral Ignore button of an Abort/Retry/Ignore MessageDialog by passing
 * BUTTON_IGNORE to notifyResult; which is ignored.
 */
package com.dalbetor.calendar.dialog;

class AbortRetryIgnoreIgnoreListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog dialog;
    AbortRetryIgnoreIgnoreListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }
    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_IGNORE);
    }
}
