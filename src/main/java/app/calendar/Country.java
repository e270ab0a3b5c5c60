/*
 * Fifteen constants, each carrying a numeric code from 0 to 14; toString maps that code, not the
 * constant itself, to a lowercase name.
 */
package app.calendar;

import android.annotation.SuppressLint;

public enum Country {
	HIJRIYAH(0),
	INDONESIA(1),
	MALAYSIA(2),
	SINGAPORE(3),
	BRUNEI(4),
	PHILIPPINES(5),
	VIETNAM(6),
	USA(7),
	CHINA(8),
	HONGKONG(9),
	SOUTH_KOREA(10),
	THAILAND(11),
	LAOS(12),
	BURMA(13),
	INDIA(14);
	
	/**
	 * Set to the declaration order, so it equals ordinal() unless setCode changes it.
	 */
	private int code;
	
	private Country(int code){
		this.setCode(code);
	}

	public int getCode() {
		return code;
	}

	/**
	 * A new code applies to the shared constant everywhere, and toString then reports the name for
	 * that code.
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public String toString(){
		String source = "";
		
		switch (this.code) {
		case 0:
			source = "HIJRIYAH";
			break;
		case 1:
			source = "INDONESIA";
			break;
		case 2:
			source = "MALAYSIA";
			break;
		case 3:
			source = "SINGAPORE";
			break;
		case 4:
			source = "BRUNEI";
			break;
		case 5:
			source = "PHILIPPINES";
			break;
		case 6:
			source = "VIETNAM";
			break;
		case 7:
			source = "USA";
			break;
		case 8:
			source = "CHINA";
			break;
		case 9:
			source = "HONGKONG";
			break;
		case 10:
			source = "SOUTH_KOREA";
			break;
		case 11:
			source = "THAILAND";
			break;
		case 12:
			source = "LAOS";
			break;
		case 13:
			source = "BURMA";
			break;
		case 14:
			source = "INDIA";
			break;
		default:
			break;
		}
		
		// For example, INDONESIA has code 1 and gives "indonesia"; any code outside 0 to 14 gives
		// an empty string.
		return source.toLowerCase();
	}
}
