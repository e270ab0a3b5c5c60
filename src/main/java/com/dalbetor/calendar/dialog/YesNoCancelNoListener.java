/*
 * Reports a tap on the negative No button of a Yes/No/Cancel MessageDialog by passing BUTTON_NO to
 * notifyResult.
 */
package com.dalbetor.calendar.dialog;

class YesNoCancelNoListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    YesNoCancelNoListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_NO);
    }
}
