/*
 * Mutable pair of name and value strings, both set through setters in the constructor and
 * replaceable later.
 */
package com.dalbetor.calendar.model;

public class TextPair {

    private String name;
    private String value;

    public TextPair(String name, String value) {
        setName(name);
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
