/*
 * Fixed three-value row: the constructor stores the title, description text and icon id, and each
 * getter returns its field unchanged, with no setters to alter them later.
 */
package com.dalbetor.calendar.model;

/**
 * A tools-list row: title, description and icon drawable.
 */
public class FileItem {
    private String title;
    private String content;
    private int icon;

    public FileItem(String title, String content, int icon) {
        this.title = title;
        this.content = content;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }
}
