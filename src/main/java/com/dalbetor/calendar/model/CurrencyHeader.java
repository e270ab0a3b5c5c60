package com.dalbetor.calendar.model;

/**
 * A header caption; the colour is not shown.
 */
public class CurrencyHeader {
    private String label;

    /**
     * Any colour may be passed; it is dropped here.
     */
    public CurrencyHeader(String label, int color) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
