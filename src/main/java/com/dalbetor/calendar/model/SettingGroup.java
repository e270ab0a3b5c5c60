/*
 * Read-only section header: the title, description and image id are set once by the constructor
 * and only returned by getters.
 */
package com.dalbetor.calendar.model;

/**
 * A settings section header; its title keys the section's rows.
 */
public class SettingGroup {
    private String title;
    private String description;
    /**
     * A plain int id; unlike SettingItem's, no setter can replace it after construction.
     */
    private int imageId;

    public SettingGroup(String title, String description, int imageId) {
        this.title = title;
        this.description = description;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageId() {
        return imageId;
    }
}
