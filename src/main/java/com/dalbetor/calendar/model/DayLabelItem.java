/*
 * Holds a caption and a colour int, both set once by the constructor; there are no setters, so
 * neither changes after construction.
 */
package com.dalbetor.calendar.model;

/**
 * A day-name caption and its text colour.
 */
public class DayLabelItem {
    private String label;
    private int color;

    public DayLabelItem(String label, int color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
