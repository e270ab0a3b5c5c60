package com.dalbetor.calendar.model;

/**
 * One cell of the prayer-time grid: its text and the Gregorian date it belongs to.
 */
public class PrayTime {
    private String text;
    private String date;

    /**
     * The date is kept as a plain string; no format is checked here.
     */
    public PrayTime(String text, String date) {
        this.text = text;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
