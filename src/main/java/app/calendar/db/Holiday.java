/*
 * Mutable holder for one holiday: three text fields and four int fields set through setters, with
 * no validation, so unset ints stay 0 and unset strings stay null.
 */
package app.calendar.db;

public class Holiday {

    private String title, date, info;
    /**
     * month and year are stored as given; no range check keeps month within a calendar's months.
     */
    private int year, month, type, days;

    public String getDate() {
        return date;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getInfo() {
        return info;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Displays as the title alone; returns null until setTitle has been called.
     */
    @Override
    public String toString() {
        return title;
    }

}
