/*
 * Ten holiday categories, each holding a numeric code from 0 to 9 that matches its declaration
 * order until setCode changes it.
 */
package app.calendar;

public enum HolidayType {
	NATIONAL_HOLIDAY(0),
	CHRIST_HOLIDAY(1),
	CHINESE_HOLIDAY(2),
	HINDU_HOLIDAY(3),
	BUDDHA_HOLIDAY(4),
	HIJRIYAH_HOLIDAY(5),
	REGIONAL_HOLIDAY(6),
	LEAVE_HOLIDAY(7),
	HIJRIYAH_IMPORTANT(8),
	REPLACEMENT_HOLIDAY(9);
	
	private int code;
	
	private HolidayType(int code){
		this.setCode(code);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
