/*
 * Mutable slot whose index starts at 0 and adapter reference at null until the setters run; the
 * setter keeps the given adapter reference rather than a copy.
 */
package com.dalbetor.calendar.model;

import com.dalbetor.calendar.adapter.HolidayCardAdapter;

/**
 * Pairs an index with the HolidayCardAdapter stored for it.
 */
public class ItemHolder {
    private int index;
    private HolidayCardAdapter item;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(HolidayCardAdapter item) {
        this.item = item;
    }

    public HolidayCardAdapter getItem() {
        return item;
    }
}
