/*
 * Computes three year-month-day strings for the year given to the constructor, with month and day
 * fixed in code; the getters return them unchanged.
 */
package calendar.fixed;

import app.calendar2.DateUtils;

public class FixedDates {
	public DateUtils store = new DateUtils();
	
	private int year;
	private String firstDate;
	private String secondDate;
	private String thirdDate;
	
	public FixedDates(int year) {
		this.year=year;
		initDates();
	}
	
	private void initDates() {
		// %02d pads month and day to two digits, so 2 becomes 02, but the year is not padded.
		firstDate = this.year + "-" + String.format("%02d", 2) + "-" + String.format("%02d", 23);
		secondDate = this.year + "-" + String.format("%02d", 5) + "-" + String.format("%02d", 31);
		thirdDate = this.year + "-" + String.format("%02d", 7) + "-" + String.format("%02d", 15);
	}
	
	public String getFirstDate() {
		return firstDate;
	}

	public String getSecondDate() {
		return secondDate;
	}

	public String getThirdDate() {
		return thirdDate;
	}		
}
