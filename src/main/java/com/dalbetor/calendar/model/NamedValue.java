/*
 * Name and value strings; name is fixed after construction while value can be replaced through its
 * setter.
 */
package com.dalbetor.calendar.model;

public class NamedValue {

    private String name;

    private String value;

    public NamedValue(String name, String value) {

        this.name = name;
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
