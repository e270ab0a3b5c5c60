/*
 * Reports a tap on the positive Yes button of a Yes/No MessageDialog by passing BUTTON_YES to
 * notifyResult.
 */
package com.dalbetor.calendar.dialog;

class YesNoYesListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    YesNoYesListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_YES);
    }
}
