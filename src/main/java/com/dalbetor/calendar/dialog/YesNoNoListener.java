/*
 * Reports a tap on the neutral No button of a Yes/No MessageDialog by passing BUTTON_NO to
 * notifyResult.
 */
package com.dalbetor.calendar.dialog;

class YesNoNoListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    YesNoNoListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_NO);
    }
}
