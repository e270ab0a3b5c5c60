/*
 * Single-method callback that hands one chosen label string to its implementer.
 */
package com.dalbetor.calendar.callback;

public interface LabelChooseListener {
    void onLabelChosen(String label);
}
