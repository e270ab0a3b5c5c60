/*
 * Converts Gregorian dates to and from a lunar-style calendar of twelve months alternating 30 and
 * 29 days, and names cycles of it. getCandraYear reduces a day count to a year number, and
 * formatCandraDate turns a year number into its Gregorian start date. toCandraDate and
 * toMasehiDate measure offsets from that start using getMonthDays and sumMonthDays. getPasaranName
 * and getWukuName derive five-day and seven-day-week cycle names from the same day count.
 */
package app.calendar.converter;

import app.calendar2.DateUtils;

import android.util.Log;

public class JavaneseCalendarConverter {
	private String pasaranName;
	public DateUtils converter = new DateUtils();
    
	private int sumMonthDays(int year, int candraMonth) {
		int result = 0;
		for (int i = 1; i <= candraMonth; i++) {
			result = result + getMonthDays(year, i);
		}
		return result;
	}
	
	public int getMonthDays(int year, int candraMonth) {
		// Odd months have 30 days and even months 29; month 12 gets 30 when year % 8 is 0, 2 or 5,
		// so a year has 354 or 355 days (e.g. year 1952, 1952 % 8 = 0, gives 355).
		int mod8 = year % 8 ;
		int[] d8th = new int[14];
		d8th[0] = 29;
		d8th[1] = 30;
		d8th[2] = 29;
		d8th[3] = 30;
		d8th[4] = 29;
		d8th[5] = 30;
		d8th[6] = 29;
		d8th[7] = 30;
		d8th[8] = 29;
		d8th[9] = 30;
		d8th[10] = 29;
		d8th[11] = 30;
		d8th[12] = 29;
		d8th[13] = 30;

		switch (mod8) {
			case 0:
					d8th[12] = 30;
				break;
			case 2:
					d8th[12] = 30;
				break;
			case 5:
					d8th[12] = 30;
				break;
			default:
					d8th[12] = 29;
				break;
		}
		
		return d8th[candraMonth];
	}
	
	
	public int getCandraYear(int year, int month, int day) {
		int[] d = new int[13];
		d[1] = 30;
		d[2] = 59;
		d[3] = 89;
		d[4] = 118;
		d[5] = 148;
		d[6] = 177;
		d[7] = 207;
		d[8] = 236;
		d[9] = 266;
		d[10] = 295;
		d[11] = 325;
		d[12] = 354;
		
		int t2, a, b, m;
		int[] h = new int[13];
		h[0] = 29;
		h[1] = 30;
		h[2] = 29;
		h[3] = 30;
		h[4] = 29;
		h[5] = 30;
		h[6] = 29;
		h[7] = 30;
		h[8] = 29;
		h[9] = 30;
		h[10] = 29;
		h[11] = 30;
		h[12] = 29;
		
		if(month < 3)
			m = month + 12;
		else 
			m =  month;
			
		if(month < 3)
			year = year - 1;
		
		if(converter.toInt(365.25*year) + converter.toInt(30.60001*(m+1)) + day - 428 < 577748)
			t2 = 0;
		else {
			t2 = converter.identity(year/100);
			t2 = 2 - t2 + converter.identity(t2/4);
		}
		
		// a is the same day count getPasaranName uses; b is the count past 227016, and a becomes
		// the number of whole 354.3671-day spans in b.
		a = converter.toInt(365.25*year) + converter.toInt(30.60001*(m+1)) + day + t2 - 428;
		b = a - 227016;
		a = converter.toInt(b/354.3671);
		// The leftover of b after those spans, plus 23, is rounded with Math.round when b is
		// negative and passed through converter.toIntPlusOne otherwise.
		int rounded = (int) Math.round(b - 354.3671 * converter.toInt(b/354.3671)) + 23;
		int raised = converter.toIntPlusOne(b - 354.3671 * converter.toInt(b/354.3671)) + 23;
		if(b >= 0)
			rounded = raised;
		b = rounded;
		
		a = a + converter.identity(b/365) +  1;
		b = b % 365;
		
		m = 0;
		// Only a is returned; a leftover of 355 to 364 lies past d[12], leaves m at 0 and b
		// unchanged, and so adds one year below.
		for (int x = 1; x <= 12; x++) {
			if(b >= d[x-1] && b <= d[x]) {
				//ini bulannya
				m = x -1;
				break;
			}
		}
		b =  b - d[m];
		if(b == 0){
			b = h[m];
		}
		
		if(b >= 355){
			b = b - 355;
			a = a + 1;
		}
		
		a = a + 515;
		 
		return a;
	}
	
	
	
	public String toCandraDate(String masehi) {
		String[] pecah = masehi.split("-");
		int yearT = Integer.parseInt(pecah[0]);
		int month = Integer.parseInt(pecah[1]);
		int day = Integer.parseInt(pecah[2]);
		String java = toCandraDate(yearT, month, day);
		return java;
	}

	/**
	 * The name repeats every eight years; e.g. 1955 % 8 = 3 gives Hurang.
	 */
	public String getAstaWaraName(int candraYear) {
		String[] astawara = new String[]{"Hurang","Kebo","Monyet","Hurang","Kalabang","Embe","Keuyeup","Cacing","Hurang"}; 
					
		int astagina = candraYear % 8;
		
		return astawara[astagina];
	}
	
	public String toCandraDate(int year, int month, int day) {
	   	int multiple = 0;
		int shortYear = year;
		// From 2038 on the year is moved back by whole 56-year spans before DateUtils sees it, and
		// the span is added back to the result's year; 2040 gives (2040 - 1982) / 56 = 1,
		// shortYear 1984, and 56 added to year1.
		if(year >= 2038) {
			multiple = (year - 1982)/56;
			shortYear = year - (multiple * 56);
			multiple = 56 * multiple;
		}
		DateUtils date = new DateUtils();
		String end = date.addDateFromParts("d", 1, shortYear, month, day);
		String hasilooo[] = end.split("-");
		int year1 = Integer.parseInt(hasilooo[0]);
		
		year1 = year1 + multiple;
		int month1 = Integer.parseInt(hasilooo[1]);
		int day1 = Integer.parseInt(hasilooo[2]);
		int Bstart = getCandraYear(year, month, day);
		String Bstart2 = formatCandraDate(Bstart);
		end = String.valueOf(year1) + "-" + String.format("%02d", month1) + "-" + String.format("%02d", day1);
		Log.i("MasehiToCandra", end);
		int haber = date.daysBetween(Bstart2, end);
		int[] d = new int[13];

		for (int i = 1; i < 13; i++) {
			d[i] = sumMonthDays(Bstart,i);
		}
		int candraMonth = 0;
		// haber 31 matches i=2 (30..59), giving index 1 and remainder 1; haber 30 matches i=1
		// first, giving index 0 and remainder 30.
		for (int i = 1; i <= 12; i++) {
			if(haber >= d[i-1] && haber <= d[i]) {
				candraMonth = i -1;
				break;
			}
		}
		
		int remainder = haber-d[candraMonth];
		int bulan = remainder;
		// A remainder of 0 means the last day of the preceding month, so the day becomes that
		// month's length and the index is not advanced; haber 0 becomes day getMonthDays(Bstart,
		// 0) = 29 of month 12.
		if(bulan == 0){
			bulan = getMonthDays(Bstart, candraMonth);
		}
		
		if(remainder != 0)
		if((candraMonth + 1)%12 == 0) 
			candraMonth = 12;
		else {
			candraMonth = (candraMonth + 1);
			candraMonth = candraMonth % 12;
		}
		
		// A day of 355 is shown as day 30 of month 12, and a day of -20000 or less is raised by
		// 20129 into month 12.
		if(bulan == 355){
			bulan = 30;
			candraMonth = 12;
		}
		
		if(bulan <= -20000){
			
			bulan = bulan+20129;
			candraMonth = 12;
		}
		
		if(candraMonth==0){
			candraMonth = 12;
		} 
		String hasilTengah = String.valueOf(Bstart) + "-" + String.format("%02d", candraMonth) + "-" + String.format("%02d", bulan);
		return hasilTengah;
	}
	
	public String formatCandraDate(int year) {
		String nama = "";
		double t;
		int day,year1;
		int stop;
		int[] d = new int[13];
		int[] no = new int[13];
		int m = 0;
		int[] mod = new  int[2];
		converter = new DateUtils();
		
		// t is a day count for the start of the given year; it splits into 1461-day four-year
		// blocks, so year1 = 4 × blocks + remainder / 365 + 1, and day is the day within year1,
		// less 2 - C + C/4 (C = year1 / 100) once t reaches 577748.
		t = 227016.0 + ((year * 11 / 30.00) + (354.0 * year) + 30.25001 - 383.0 + 99.0);
		mod[0] = (int) (t % 1461.000);
		mod[1] = (int) (t / 1461.000);
		year1 = (mod[1]*4) + (int) (mod[0] / 365.000) + 1;
		day = (mod[0] % 365) - (t < 577748 ? 0 : 2 - (int) (year1 / 100.0) +  (int) ((int) (year1 / 100.0) / 4.0));
		no[0] = 30;
		no[1] = 30;
		no[2] = 30;
		no[3] = 30;
		no[4] = 30;
		no[5] = 30;
		no[6] = 30;
		no[7] = 30;
		no[8] = 30;
		no[9] = 30;
		no[10] = 30;
		no[11] = 30;
		no[12] = 30;
		
		d[0] = 30;
		d[1] = 30;
		d[2] = 30;
		d[3] = 30;
		d[4] = 30;
		d[5] = 30;
		d[6] = 30;
		d[7] = 30;
		d[8] = 30;
		d[9] = 30;
		d[10] = 30;
		d[11] = 30;
		d[12] = 30;
		
		// These Gregorian month lengths replace the 30s set above, with February 29 whenever year1
		// is divisible by 4; d[i] then holds the days through the end of month i.
		no[0] = 31;
		no[1] = 31;
		if((year1 % 4 == 0) || (year1 % 100 == 0) || (year1 % 400 == 0)) {
            no[2] = 29;
        } 
		else {
            no[2] = 28;
        } 
		no[3] = 31;
		no[4] = 30;
		no[5] = 31;
		no[6] = 30;
		no[7] = 31;
		no[8] = 31;
		no[9] = 30;
		no[10] = 31;
		no[11] = 30;
		no[12] = 31;

		d[0] = 0;
		d[1] = 31;
		for (int i = 2; i <= 12; i++) {
			d[i] = d[i-1] + no[i];
		}
		// Day 40 matches i=2, so m = 1, day becomes 9 and the month 2; any day below 31 is forced
		// into January unchanged, e.g. 10 stays January 10.
		for (int i = 1; i <= 12; i++) {
			if(day >= d[i-1] && day <= d[i]) {
				m = i -1;
				break;
			}
		}
		if(day < 31)
			m = 0;
		stop = d[m];
		
		day = day - stop;
		if(day == 0){
			day =  no[m];
		}
		
		if(stop != 0)
		if((m + 1)%12 == 0) 
			m = 12;
		else  {
			m = (m+1);
			m = (m %12);
		}
		
		if(m == 0) 
			m =1;
		
		year1 = year1 - 500;
		if(day >= 365){
			day = day - 365;
			year1 = year1 + 1;
		}
		
		nama = String.valueOf(year1) + "-" + String.format("%02d", m) + "-" + String.format("%02d", day);
		
		return nama;
	}
		
	/**
	 * Each name covers eight consecutive years; 1957 gives (1972 / 8 + 2) % 4 = 248 % 4 = 0, Adi.
	 */
	public String getPeriodName(int candraYear) {
		String[] warname = new String[] {"Adi","Kuntara","Sangara","Sancaya"}; 

		int per = ((candraYear +15)/8 + 2) % 4;
		return warname[per];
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
		String a = formatCandraDate(year);
		Log.i("CandraToMasehi", a);
		int k = 0;
		int[] d = new int[13];
		int b = 0;
		// b becomes the days of the months before month plus day - 1; month 2 day 5 gives 59 - 25
		// = 34, the offset added to start a.
		for (int i = 1; i <= 12; i++) {
			d[i] = getMonthDays(year, i);
		}
		for (int i = 1; i <= month; i++) {
			k = k + d[i];
		}
		b = k - (d[month] - day + 1);
		DateUtils date = new DateUtils();
		String date1 = date.addDateFromString("d",b,a);
		
		return date1;
	}
	
	public String getPasaranName(int year, int month, int day) {
		String[] pasaran = new String[] {"Wage","Kaliwon","Manis","Pahing","Pon"}; 
		
		int t2 = 0;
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
		
		pasaranName = pasaran[pas];			
		return pasaranName;
	}	

	public String getPasaranName(String pasarna) {
		String[] pecah = pasarna.split("-");
		int year = Integer.parseInt(pecah[0]);
		int month = Integer.parseInt(pecah[1]);
		int day = Integer.parseInt(pecah[2]);
		String pas = getPasaranName(year, month, day);
		
		return pas;
	}
	
	public String getWukuName(int year, int month, int day) {
		DateUtils hitung = new DateUtils();
		String[] wuku = new String[]{"Sinta","Landep","Wukir","Kurantil","Tolu","Gumbreg","Warigalit",
				"Warigagung","Jungjuwang","Sungsang","Galungan","Kuningan","Langkir",
				"Madasiya","Julungpujud","Pahang","Kuruwelut","Marakeh","Tambir","Medangkungan",
				"Maktal","Wuye","Manahil","Prangbakat","Bala","Wugu","Wayang","Kulawu","Dukut","Watugunung"
		};
		int t1 = 0;
		int m = month;
		if(month < 3)
			m = m + 12;
			
		if(month < 3)
			year = year - 1;
		
		if(hitung.toInt(365.25*year) + hitung.toInt(30.60001*(m+1)) + day - 428 < 577748)
			t1 = 0;
		else {
			t1 = hitung.identity(year/100);
			t1 = 2 - t1 + hitung.identity(t1/4);
		}
		// The count is shifted so that dividing by 7 gives whole weeks; the result plus 11 is
		// taken modulo 30 to pick one of the 30 names.
		int a = hitung.toInt(365.25*year) + hitung.toInt(30.60001*(m+1)) + day + t1 - 428 + 6 - 693596;

		
		// a / 7 truncates toward zero, so 1 is taken off when a % 7 is negative to round down; a =
		// -1 gives -1, not 0.
		a = (a / 7 - (a % 7 < 0 ? 1 : 0)) + 11;
		// Adding 30 before the second modulo keeps the index in 0..29 for negative a; -1 gives 29.
		int wukuindex = ((a % 30) + 30) % 30;
		
		return wuku[wukuindex];
	}

	public String getWukuName(String tgwuku) {
		String[] pecah = tgwuku.split("-");
		int year = Integer.parseInt(pecah[0]);
		int month = Integer.parseInt(pecah[1]);
		int day = Integer.parseInt(pecah[2]);
		String pas = getWukuName(year, month, day);
		
		return pas;
	}
}
