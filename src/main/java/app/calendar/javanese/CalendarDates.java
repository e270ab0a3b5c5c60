/*
 * Holds four fixed dates of one Gregorian year as zero-padded "yyyy-MM-dd" strings, built once in
 * the constructor and read back through getters. For 2024 they are "2024-08-09", "2024-09-05",
 * "2024-07-06" and "2024-10-03".
 */
package app.calendar.javanese;

import app.calendar2.DateUtils;

public class CalendarDates {
	public DateUtils converter;
	private int year;
	private String august9Date;
	private String september5Date;
	private String july6Date;
	private String october3Date;
	
	public CalendarDates(int gregorianYear) {
		converter = new DateUtils();
		year = gregorianYear;
		buildDates();
	}
	
	private void buildDates() {
		august9Date = String.valueOf(year) + "-" + String.format("%02d", 8) + "-" + String.format("%02d", 9);
		september5Date = String.valueOf(year) + "-" + String.format("%02d", 9) + "-" + String.format("%02d", 5);
		july6Date = String.valueOf(year) + "-" + String.format("%02d", 7) + "-" + String.format("%02d", 6);
		october3Date = String.valueOf(year) + "-" + String.format("%02d", 10) + "-" + String.format("%02d", 3);
	}
	
	public String getAugust9Date() {
		return august9Date;
	}
	
	public String getSeptember5Date() {
		return september5Date;
	}
	
	public String getJuly6Date() {
		return july6Date;
	}
	
	public String getOctober3Date() {
		return october3Date;
	}
}
