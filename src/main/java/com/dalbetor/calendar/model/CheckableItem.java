package com.dalbetor.calendar.model;

/**
 * A titled row with a check mark and the id of the flag or menu it stands for.
 */
public class CheckableItem {
    private String title;
    private boolean checked;
    private int id;

    public CheckableItem(String title, boolean checked, int id) {
        this.title = title;
        this.checked = checked;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The check mark is the only field that changes after construction; the title and id stay
     * fixed.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }
}
