/*
 * Builds, once at construction, the text for 17 August of the given year, e.g. 2024 gives
 * 2024-08-17; the year is not zero-padded.
 */
package app.hijri;

public class AnnualDate {
    private String text;
    private int year;

    public AnnualDate(int year) {
        this.year = year;
        buildText();
    }

    private void buildText() {
        this.text = (new StringBuilder(String.valueOf(this.year)))
                .append("-")
                .append(String.format("%02d", 8))
                .append("-")
                .append(String.format("%02d", 17))
                .toString();
    }

    public String getText() {
        return this.text;
    }
}
