package com.dalbetor.calendar.model;

/**
 * An agenda icon entry; the id is the stored icon code; the second value is not kept.
 */
public class EventItem {
    private int id;

    public EventItem(int id, int type) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * getId, getIconId and getIcon all return the same stored code.
     */
    public int getIconId() {
        return id;
    }

    public int getIcon() {
        return id;
    }
}
