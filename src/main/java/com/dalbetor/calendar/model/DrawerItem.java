package com.dalbetor.calendar.model;

/**
 * A menu entry: its code, title and icon; the button drawable is not kept.
 */
public class DrawerItem {
    private int id;
    private String title;
    private int iconRes;

    public DrawerItem(int id, String title, int iconRes, int buttonRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
