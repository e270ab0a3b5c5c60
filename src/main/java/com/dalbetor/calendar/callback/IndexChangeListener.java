/*
 * Callback reporting an integer index together with a new integer value.
 */
package com.dalbetor.calendar.callback;

public interface IndexChangeListener {
    void onIndexChanged(int index, int value);
}
