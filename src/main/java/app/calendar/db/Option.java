/*
 * Pairs a code with a display title; toString returns the title, which is null until setTitle is
 * called.
 */
package app.calendar.db;

public class Option {

    private String code, title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }

}
