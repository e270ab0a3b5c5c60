/*
 * Starts from a Gregorian year's day count and places it within a 945-day cycle of 33 boundaries
 * to pick a reference date around March 28. It stores that date, plus two further dates offset
 * from it, in fields read through getters. The constructor runs computeDates once, and setWuku and
 * setPasaran may later replace the stored strings.
 */
package app.calendar.javanese;

import app.calendar2.DateUtils;

public class JavaneseDate {
	private String convertedDate;
	private String pasaran;
	private String wuku;
	private int yearOffset;
	public DateUtils converter;
	private int gregorianYear;
	
	public JavaneseDate(int yearValue) {
		converter = new DateUtils();
		gregorianYear = yearValue;
		computeDates();
	}
	
	private void computeDates() {
		
		int[] numbers = new int[34];
		numbers[2] = 30;
		numbers[3] = 60;
		numbers[4] = 89;
		numbers[5] = 119;
		numbers[6] = 148;
		numbers[7] = 178;
		numbers[8] = 207;
		numbers[9] = 237;
		numbers[10] = 266;
		numbers[11] = 296;
		numbers[12] = 325;
		numbers[13] = 355;
		numbers[14] = 384;
		numbers[15] = 414;
		numbers[16] = 443;
		numbers[17] = 473;
		numbers[18] = 502;
		numbers[19] = 532;
		numbers[20] = 562;
		numbers[21] = 591;
		numbers[22] = 621;
		numbers[23] = 650;
		numbers[24] = 680;
		numbers[25] = 709;
		numbers[26] = 739;
		numbers[27] = 768;
		numbers[28] = 798;
		numbers[29] = 827;
		numbers[30] = 857;
		numbers[31] = 886;
		numbers[32] = 916;
		numbers[33] = 945;
		
		// month = 4 enters the formula where the other methods use m + 1, so the count is for
		// March 28 of gregorianYear, the date the offsets below start from.
		int year = gregorianYear;
		int month = 4;
		int day = 28;
		int t1;
		int t2;
		int to1;
		
		if(converter.toInt(365.25*year) + converter.toInt(30.60001*month) + day - 428 < 577748)
			t2 = 0;
		else {
			t1 = converter.identity(year/100);
			t2 = 2 - t1 + converter.identity(t1/4);
		}
		
		int a = converter.toInt(365.25*year);
		int b = converter.toInt(30.60001 * month);
		a = a + b + day + t2 - 428;
		// The cycle position is moved back by 351 and wrapped into the cycle; e.g. 100 becomes 694
		// and 400 becomes 49.
		to1 = converter.mod(a, 945);
		
		if(to1 < 351){
			to1 = to1 + 945;
			to1 = to1 -351;
		} else {
			to1 = to1 - 351;
		}
		
		int f = 0, x = 1, k = 0, tahun, tahung;
		long tg;
		// The first boundary at or past to1 is f and the one before it is k, so t4 lies f - to1
		// days after March 28 and t5 lies to1 - k days before it.
		while (x <= 33) {
			if(numbers[x] >= to1 ){
				f = numbers[x];
				k = numbers[x-1];
				break;
			}
			x = x + 1;
		}
		
		tahun = gregorianYear;
		tahung = gregorianYear;
		tg = converter.toEpochMillis(0, 0, 0, 31,3,tahun);
		long t = converter.toEpochMillis(0, 0, 0, 2,3,tahung);
		String t4 = converter.addDateFromParts("d",f-to1+1-1,gregorianYear,3,28);
		String t5 = converter.addDateFromParts("d",-(to1- k-1+1),gregorianYear,3,28);
		
		String[] hasil1 = converter.split2("-", t4);
		long d1 = converter.toEpochMillis(0, 0, 0, Integer.parseInt(hasil1[2]), Integer.parseInt(hasil1[1]), Integer.parseInt(hasil1[0]));
		String[] hasil2 = converter.split2("-", t5);
		long d2 = converter.toEpochMillis(0, 0, 0, Integer.parseInt(hasil2[2]), Integer.parseInt(hasil2[1]), Integer.parseInt(hasil2[0]));
		
		// d2 counts only if it is not before March 2 and d1 only if it is before March 31; a
		// result in month 1, or on day 2 or 6 of month 3, takes d1 instead.
		long dd = (d2 < t ? 0L : d2) + (d1 >= tg ? 0L : d1);
		String[] hasil3 = converter.split2("-", converter.formatDefault(dd));
		int u = 0, samp = 0;
		if(hasil3.length > 1){
			u = converter.parseInt(hasil3[1]);
			samp = converter.parseInt(hasil3[2]);
			if(u == 1){
				dd = d1;
			}else if(u == 3){
				if(samp == 2){
					dd = d1;
				}else if(samp == 6){
					dd = d1;
				}
			}
		}
		day = samp;
		month = u;
		String kk = converter.formatDefault(dd);
		// The stored wuku and pasaran strings are the chosen date offset by 234 and -44 through
		// addDateFromParts.
		setWuku(converter.addDateFromParts("d", 234, gregorianYear, month, day));
		setPasaran(converter.addDateFromParts("d", -(44), gregorianYear, month, day));
		
		convertedDate = kk;
		yearOffset = gregorianYear - 78;
	}
	
	public String getPasaran() {
		return pasaran;
	}
	
	public void setWuku(String wukuName) {
		wuku = wukuName;
	}
	
	public String getWuku() {
		return wuku;
	}
	
	public void setPasaran(String pasaranName) {
		pasaran = pasaranName;
	}
	
}
