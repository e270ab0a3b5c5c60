/*
 * Mutable settings record with label, summary, count and position; it has only the implicit
 * constructor, so strings start null and ints 0 until set. The enabled flag starts false.
 */
package com.dalbetor.calendar.model;

public class ThemeConfig {
    private String label;
    private String summary;
    private int count;
    private int position;
    private boolean enabled = false;

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        return summary;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
}
