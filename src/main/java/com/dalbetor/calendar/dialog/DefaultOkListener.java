/*
 * Reports a tap on the OK button that buildDialog adds for button styles without their own case,
 * passing BUTTON_OK to notifyResult.
 */
package com.dalbetor.calendar.dialog;

class DefaultOkListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    DefaultOkListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialog.notifyResult(DialogOption.BUTTON_OK);
    }
}
