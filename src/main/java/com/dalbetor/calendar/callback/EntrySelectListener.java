/*
 * Callback reporting a chosen entry as an integer type plus two strings.
 */
package com.dalbetor.calendar.callback;

public interface EntrySelectListener {
    void onEntrySelected(int type, String location, String placeName);
}
