/*
 * Computes three year-month-day strings for the constructor's year: two have a fixed month and
 * day, and the third's day drops by one when daysInMonth reports 29 days for month 2. Public
 * setters let callers replace any string afterward.
 */
package calendar.floating;

import app.calendar2.DateUtils;

public class FloatingDates {
	public DateUtils store = new DateUtils();
	
	private int year;
	private String firstDate;
	private String secondDate;
	private String thirdDate;
	
	public FloatingDates(int year) {
		this.year=year;
		initDates();
	}
	
	/**
	 * Month 2 uses the Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400, so
	 * 2000 gives 29 and 1900 gives 28.
	 */
	private int daysInMonth(int month, int year) {
		if (month == 2) {
			if (year%4 == 0) {
				if (year%100 != 0) {
					return 29;
				} else {
					if (year%400 == 0) {
						return 29;
					} else {
						return 28;
					}
				}
			} else {
				return 28;
			}
		} else {
            // (month - 1) % 7 restarts the odd/even pattern at August: month 4 gives 3, odd, so
            // 30; month 8 gives 0, so 31.
            return ((((month - 1) % 7) % 2) != 0) ? 30 : 31; 
		}		
	}
	
	private void initDates() {				
		setSecondDate(this.year + "-" + String.format("%02d", 3) + "-" + String.format("%02d", 8));
		setThirdDate(this.year + "-" + String.format("%02d", 10) + "-" + String.format("%02d", 1));		
		// In leap years the first date falls one day earlier
		if (daysInMonth(2, this.year) == 29) {
			setFirstDate(this.year + "-" + String.format("%02d", 4) + "-" + String.format("%02d", 4));
		} else {
			setFirstDate(this.year + "-" + String.format("%02d", 4) + "-" + String.format("%02d", 5));
		}
	}
	
	public String getFirstDate() {
		return firstDate;
	}
	
	public void setFirstDate(String date) {
		this.firstDate = date;
	}
	
	public String getSecondDate() {
		return secondDate;
	}
	
	public void setSecondDate(String date) {
		this.secondDate = date;
	}

	public String getThirdDate() {
		return thirdDate;
	}
	
	public void setThirdDate(String date) {
		this.thirdDate = date;
	}
}
