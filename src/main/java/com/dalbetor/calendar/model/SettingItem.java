/*
 * Settings row whose type, title, description and image id come from the constructor; only the
 * title and the image id can later be replaced in place.
 */
package com.dalbetor.calendar.model;

/**
 * A settings row; an image id below 100 is a theme colour index, else a drawable.
 */
public class SettingItem {
    /**
     * Row kind as an int; stored and returned, never interpreted here.
     */
    private int type;
    private String title;
    private String description;
    private int imageId;

    public SettingItem(int type, String title, String description, int imageId) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.imageId = imageId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Overwrites the image id, so a value under 100 makes the row show that theme colour index
     * instead of a drawable.
     */
    public void setSelectedTheme(int theme) {
        this.imageId = theme;
    }
}
