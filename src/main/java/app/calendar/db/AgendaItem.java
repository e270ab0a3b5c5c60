/*
 * Plain mutable holder for one agenda entry: seven fields written and read through accessors with
 * no checks, so unset numbers stay 0 and unset strings stay null.
 */
package app.calendar.db;

public class AgendaItem {

    /**
     * Both are kept as long so full 64-bit values fit; nothing here relates them to each other or
     * orders them.
     */
    private long dateTime, timestamp;
    /**
     * icon and color are stored exactly as given; any int, including 0 and negative values, is
     * accepted.
     */
    private int icon, color;
    private String agenda, pathAgenda, pathReminder;

    public long getDateTime() {
        return dateTime;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPathAgenda(String pathAgenda) {
        this.pathAgenda = pathAgenda;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setPathReminder(String pathReminder) {
        this.pathReminder = pathReminder;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

}
