/*
 * Id and label pair with getters only; the no-argument constructor leaves id 0 and label null.
 */
package com.dalbetor.calendar.model;

public class IndexedLabel {
    private int id;
    private String label;

    public IndexedLabel() {

    }

    public IndexedLabel(int identifier, String name) {
        this.id = identifier;
        this.label = name;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }
}
