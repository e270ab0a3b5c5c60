/*
 * Callback that reports one integer position chosen by the caller.
 */
package com.dalbetor.calendar.callback;

public interface PositionSelectListener {
    void onPositionSelected(int mPosition);
}
