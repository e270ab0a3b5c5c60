/*
 * Converts Gregorian "yyyy-MM-dd" dates to and from a calendar whose year is the Gregorian year
 * minus 77, or minus 78 before that year's start, and whose months alternate 30 and 31 days. The
 * month and year lengths feed getYearStartDate, which sets each year's start date from a fixed
 * anchor. toCandraDate and toMasehiDate then measure day offsets from that start through
 * DateUtils. getPasaranName reduces a separate day count modulo 5 to one of five names.
 */
package app.calendar.converter;

import app.calendar2.DateUtils;

public class CandraCalendar {
   	public DateUtils converter = new DateUtils();
	
    /**
     * Adds the lengths of months 1 through candraMonth, so 0 gives 0 and 2 gives 61; toCandraDate
     * uses these sums as month boundaries.
     */
    private int sumMonthDays(int year, int candraMonth) {
		int result = 0;
		for (int i = 1; i <= candraMonth; i++) {
			result = result + getMonthDays(year, i);
		}
		return result;
	}
    
    /**
     * Years divisible by 4 get 366 days unless they are also divisible by 128; e.g. 1824 gives 366
     * and 1920 gives 365.
     */
    private int getYearDays(int year) {
    	int Y = year % 4; 
    	int J = year % 128;
		int countDays = 365;
		
		if(J == 0)
			countDays = countDays;
		else if(Y == 0)
			countDays = 366;
		
		return countDays;
	}
	
	/**
	 * Months 1 to 11 alternate 30 and 31 days and month 12 follows the same leap rule as
	 * getYearDays, so the twelve months total 365 or 366 and agree with that method.
	 */
	public int getMonthDays(int year, int candraMonth) {
		int To4 = year % 4 ; 
		int To128 = year % 128 ; 
		int[] d4 = new int[14];
		d4[1] = 30;
		d4[2] = 31;
		d4[3] = 30;
		d4[4] = 31;
		d4[5] = 30;
		d4[6] = 31;
		d4[7] = 30;
		d4[8] = 31;
		d4[9] = 30;
		d4[10] = 31;
		d4[11] = 30;
		d4[12] = 30;
		d4[13] = 30;
			
		if(To4 == 0)
			d4[12] = 31;
			
		if(To128 == 0)
			d4[12] = 30;
		
		return d4[candraMonth];
	}

	
	public String getYearStartDate(int year) {
		int TheYearsDays;
		String caDate;
		converter = new DateUtils();

		// For 1901 the shifted year is 1824, so only 1823 (365 days) is summed and the offset is
		// 365.
		year -= 77;
		TheYearsDays = 0;

		// Days are summed for years from 1823 up to year - 77 and added to the anchor
		// "1900-12-22". A year - 77 below 1823 takes the years from it up to 1823 off instead.
		for (int i = 1823; i < year; i++) {
			TheYearsDays = TheYearsDays + getYearDays(i);
		}
		for (int i = year; i < 1823; i++) {
			TheYearsDays = TheYearsDays - getYearDays(i);
		}
		
		caDate = converter.addDateFromString("d", TheYearsDays, "1900-12-22");

		return caDate;
	}
	
	
	public String toCandraDate(String masehi) {
		String[] pecah = masehi.split("-");
		int yearT = Integer.parseInt(pecah[0]);
		int month = Integer.parseInt(pecah[1]);
		int day = Integer.parseInt(pecah[2]);
		String java = toCandraDate(yearT, month, day);
		return java;
	}	
		
	public String toCandraDate(int year, int month, int day) {
		DateUtils hitung = new DateUtils();
		int Bstart, candraMonth = 0;
		String end = String.valueOf(year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
		String Bstart2 = getYearStartDate(year);
		int candraYear = year - 77;
		
		// Adding 1 makes the start date day 1; a value below 1 is taken to mean the date precedes
		// this year's start, so the previous year's start and year - 78 are used.
		int haber = hitung.daysBetween(Bstart2, end) + 1;
		if(haber < 1) {
			Bstart2 = getYearStartDate(year - 1);
			candraYear = year - 78;
			haber = hitung.daysBetween(Bstart2, end) + 1;
		}	
		
		int giant = 0;
		// haber 31 fails at i=1 (0..30) and matches at i=2 (30..61), giving index 1, day 1 and
		// month 2; if no month matches, candraMonth stays 0.
		for (int i = 1; i < 13; i++) {
			giant = sumMonthDays(candraYear,i-1);
			Bstart = sumMonthDays(candraYear,i);
			if(haber >= giant && haber <= Bstart) {
				candraMonth = i -1;
				break;
			}
		}

		int dd = haber - sumMonthDays(candraYear,candraMonth);
		int mm = (candraMonth + 1)%12;
		mm = (mm == 0 ? 12 : mm);

		if(dd  >= 20460) {
			int adjusted = dd - 20454;
		}
		
		String hasilTengah = String.valueOf(candraYear) + "-" + String.format("%02d", mm) + "-" + String.format("%02d", dd);

		return hasilTengah;
	}
	
	
	public String getMonthName(int month) {
		
		// Index 0 is a placeholder so months 1 to 12 index their names directly.
		String[] bulan = new String[] {"","Kasa","Karo","Katilu","Kapat","Kalima","Kanem",
				"Kapitu","Kawalu","Kasalapan","Kadasa","Hapit Lemah","Hapit Kayu"
		}; 
		
		String Mname = "";
		Mname = bulan[month];
		return Mname;
	}
	
	public String toMasehiDate(String javaneseDate) {
		String[] pecah = javaneseDate.split("-");
		int year = Integer.parseInt(pecah[0]);
		int month = Integer.parseInt(pecah[1]);
		int day = Integer.parseInt(pecah[2]);
		String java = toMasehiDate(year, month, day);
		return java;
	}
	
	public String toMasehiDate(int year, int month, int day) {
		String a = getYearStartDate(year + 77);
		int k = 0;
		for (int i = 1; i <= month; i++) {
			k += getMonthDays(year, i);
		}
		// k becomes the days of the months before month plus day - 1, the offset from the year
		// start; month 2 day 5 gives 61 - 27 = 34.
		k = k - (getMonthDays(year, month) - day + 1);
		DateUtils date = new DateUtils();
		String date1 = date.addDateFromString("d",k,a);
		
		return date1;
	}
	
	public String getPasaranName(int year, int month, int day) {
		String[] pasaran = new String[] {"Wage","Kaliwon","Manis","Pahing","Pon"}; 
		
		int t2 = 0;
		// January and February count as months 13 and 14 of the prior year; counts from 577748 on
		// add t2 = 2 - C + C/4 with C = year / 100.
		int m = month;
		if(month < 3)
			m = m +12;
			
		if(month < 3)
			year -= 1;
		
		if(converter.toInt(365.25*year) + converter.toInt(30.60001*(m+1)) + day - 428 < 577748)
			t2 = 0;
		else {
			t2 = converter.identity(year/100);
			t2 = 2 - t2 + converter.identity(t2/4);
		}
		
		int total = converter.toInt(365.25*year) + converter.toInt(30.60001*(m+1)) + day + t2 - 428;
		int pas = total % 5;
		
		return pasaran[pas];
	}	
	
	public String getPasaranName(String pasarna) {
		String[] pecah = pasarna.split("-");
		int year = Integer.parseInt(pecah[0]);
		int month = Integer.parseInt(pecah[1]);
		int day = Integer.parseInt(pecah[2]);
		String pas = getPasaranName(year, month, day);
		
		return pas;
	}
	

}
