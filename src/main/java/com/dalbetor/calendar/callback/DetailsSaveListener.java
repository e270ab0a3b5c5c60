/*
 * Callback receiving the four text fields of saved entry details.
 */
package com.dalbetor.calendar.callback;

public interface DetailsSaveListener {
    void onDetailsSaved(String location, String time, String note, String address);
}
