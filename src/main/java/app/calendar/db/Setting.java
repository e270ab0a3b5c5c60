/*
 * Holds one key, value and description as strings set through setters.
 */
package app.calendar.db;

public class Setting {

    private String key, value, description;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Displays as the value, not the key, and returns null until setValue is called.
     */
    @Override
    public String toString() {
        return value;
    }

}
