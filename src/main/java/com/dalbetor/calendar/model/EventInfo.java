/*
 * Mutable record of one event: title, start and end time strings, a note, and integer priority and
 * color, each set through its setter in the constructor and replaceable later. Nothing checks that
 * start precedes end or bounds priority.
 */
package com.dalbetor.calendar.model;

public class EventInfo {
    private String title;
    private String startTime;
    private String endTime;
    private String note;
    private int priority;
    private int color;

    /**
     * Positional order is title, startTime, note, endTime, priority, color; note and endTime are
     * both Strings, so swapping them still compiles.
     */
    public EventInfo(String title, String startTime, String note, String endTime, int priority, int color) {

        setTitle(title);
        setStartTime(startTime);
        setNote(note);
        setEndTime(endTime);
        setPriority(priority);
        setColor(color);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPriority() {
        return priority;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getColor() {
        return color;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
