/*
 * Mutable holder for one alarm notification: title and body text, a date and time kept as strings,
 * hour and minute as integers, and a notification id.
 */
package com.dalbetor.calendar.model;

public class AlarmConfig {
    private String title;
    private String body;
    private String time;
    private String date;
    private int hour;
    private int minute;
    private int notifId;

    /**
     * Parameters come in the order title, date, body, time, hour, minute, notifId; nothing here
     * ties the time string to hour and minute or keeps those within clock ranges.
     */
    public AlarmConfig(String title, String date, String body, String time, int hour, int minute, int notifId) {

        setTime(time);
        setTitle(title);
        setBody(body);
        setDate(date);
        setHour(hour);
        setMinute(minute);
        setNotifId(notifId);
    }

    public String getTitle() {
        return title;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
