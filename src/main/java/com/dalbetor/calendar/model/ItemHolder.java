package com.dalbetor.calendar.model;

import com.dalbetor.calendar.adapter.HolderAdapter;

/**
 * Pairs an index with the HolderAdapter stored for it.
 */
public class ItemHolder {
    private int index;
    private HolderAdapter item;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(HolderAdapter item) {
        this.item = item;
    }

    public HolderAdapter getItem() {
        return item;
    }
}
