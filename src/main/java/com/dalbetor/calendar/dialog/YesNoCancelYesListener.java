/*
 * Reports a tap on the positive Yes button of a Yes/No/Cancel MessageDialog by passing BUTTON_YES
 * to notifyResult; which is ignored.
 */
package com.dalbetor.calendar.dialog;

class YesNoCancelYesListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    YesNoCancelYesListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_YES);
    }
}
