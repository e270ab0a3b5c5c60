/*
 * Callback that passes one EventInfo record to whoever implements it.
 */
package com.dalbetor.calendar.callback;

import com.dalbetor.calendar.model.EventInfo;

public interface ModelSelectListener {
    void onModelSelected(EventInfo holder);
}
