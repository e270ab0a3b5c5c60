/*
 * Wraps a single label string fixed at construction, with no setter.
 */
package com.dalbetor.calendar.model;

public class LabelHolder {
    private String label;

    public LabelHolder(String text) {
        label = text;
    }

    public String getLabel() {
        return label;
    }
}
