/*
 * Groups three kinds of constants in one enum: BUTTON_ results, STYLE_ button layouts and TYPE_
 * icon kinds, each carrying an int. Values repeat across groups, for example BUTTON_OK and
 * STYLE_OK_CANCEL both carry 1, so the int alone does not identify a constant.
 */
package com.dalbetor.calendar.dialog;

/**
 * Possible options to choose for public application dialogs
 */
public enum DialogOption {
    BUTTON_OK(1),
    BUTTON_CANCEL(2),
    BUTTON_ABORT(3),
    BUTTON_RETRY(4),
    BUTTON_IGNORE(5),
    BUTTON_YES(6),
    BUTTON_NO(7),
    BUTTON_SAVE(8),
    BUTTON_DELETE(9),
    BUTTON_EDIT(10),
    STYLE_OK_ONLY(0),
    STYLE_OK_CANCEL(1),
    STYLE_ABORT_RETRY_IGNORE(2),
    STYLE_YES_NO_CANCEL(3),
    STYLE_YES_NO(4),
    STYLE_RETRY_CANCEL(5),
    STYLE_CANCEL_ONLY(6),
    STYLE_DELETE_EDIT_CANCEL(7),
    STYLE_SAVE_CANCEL(8),
    STYLE_NO_BUTTON(9),
    TYPE_INFORMATION(0),
    TYPE_WARNING(1),
    TYPE_QUESTION(2),
    TYPE_CRITICAL(3);

    private int value;
    DialogOption(int value) {
        setValue(value);
    }

    /**
     * Enum constants are single shared instances, so a new value set here is seen by every user of
     * that constant.
     */
    public void setValue(int newValue) {
        value = newValue;
    }
}
