/*
 * Callback reporting an integer type together with its accompanying DialogOption.
 */
package com.dalbetor.calendar.callback;

import com.dalbetor.calendar.dialog.DialogOption;

public interface TypeChangeListener {
    void onTypeChanged(int type, DialogOption option);
}
