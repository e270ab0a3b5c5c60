/*
 * Record of an index, an integer code, text and a count. The two-argument constructor sets text to
 * the empty string and leaves count at 0, while the four-argument one sets all four fields through
 * setters.
 */
package com.dalbetor.calendar.model;

public class PrayerEntry {
    private int code;
    private String text;
    private int index;
    private int count;

    /**
     * The first parameter, id, is stored as the index field.
     */
    public PrayerEntry(int id, int code) {

        setIndex(id);
        setCode(code);
        setText("");
    }

    public PrayerEntry(int id, int code, String text, int count) {

        setIndex(id);
        setCode(code);
        setText(text);
        setCount(count);
    }

    public int getCode() {
        return code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
