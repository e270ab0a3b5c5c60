package com.dalbetor.calendar.model;

/**
 * A header caption; the colour is not shown.
 */
public class PrayerTimeItem {
    private String label;

    /**
     * The colour argument is dropped; only the label is stored.
     */
    public PrayerTimeItem(String label, int color) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
