package com.dalbetor.calendar.model;

/**
 * One entry of the menu drawer: its menu id (100..112), caption and white icon. The fourth
 * constructor value, the button drawable, is not read.
 */
public class DrawerItem {
    private int id;
    private String title;
    private int iconRes;

    /**
     * Nothing here checks the id against 100..112; getId returns whatever the caller passed.
     */
    public DrawerItem(int id, String title, int iconRes, int buttonRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
