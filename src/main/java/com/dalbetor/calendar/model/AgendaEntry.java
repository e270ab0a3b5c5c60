/*
 * Mutable record of one agenda item: name, note and address text, a time string, and a date split
 * into separate day, month and year integers. The constructor routes each value through its
 * setter, and every field can be read or replaced afterwards.
 */
package com.dalbetor.calendar.model;

public class AgendaEntry {
    private String name;
    private String note;
    private String address;
    private String time;
    private int day;
    private int month;
    private int year;

    /**
     * Arguments run month, name, note, address, time, day, year, which differs from the field
     * order, so callers must match this signature positionally; none of the date parts are
     * range-checked.
     */
    public AgendaEntry(int month, String name, String note, String address, String time, int day, int year) {

        setTime(time);
        setName(name);
        setNote(note);
        setAddress(address);
        setDay(day);
        setYear(year);
        setMonth(month);
    }

    public String getTime() {
        return time;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDay() {
        return day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
