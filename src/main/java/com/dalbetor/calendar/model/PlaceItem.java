/*
 * Read-only record of one place: the constructor stores the name, vicinity text and two
 * coordinates, and each getter returns its field exactly as passed.
 */
package com.dalbetor.calendar.model;

/**
 * A place found nearby: name, vicinity and position.
 */
public class PlaceItem {
    private String title;
    private String snippet;
    /**
     * Coordinates are stored with no range check, so callers must pass valid latitude and
     * longitude values.
     */
    private double latitude;
    private double longitude;

    public PlaceItem(String title, String snippet, double latitude, double longitude) {
        this.title = title;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
