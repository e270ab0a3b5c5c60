/*
 * Mutable named counter with a current count and a limit; the constructor stores title, current
 * and max as given, with no check that count stays within limit.
 */
package com.dalbetor.calendar.model;

public class CountdownInfo {
    private String name;
    private int count;
    private int limit;

    public CountdownInfo(String title, int current, int max) {
        name = title;
        count = current;
        limit = max;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
