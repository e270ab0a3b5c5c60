/*
 * Callback handing a single selected name string to its implementer.
 */
package com.dalbetor.calendar.callback;

public interface NameSelectListener {
    void onNameSelected(String name);
}
