/*
 * Computes, for a given year, a lunation date near the start of that year by running the same
 * moon-phase estimate twice. From that date it derives a set of dates at fixed day offsets, plus a
 * zodiac name and an element name read from string-array resources. All of the work happens once,
 * in the constructor, through gregoratime(), which fills the private fields. The getters only
 * return those stored values, so an instance does not change after construction. DateUtils (dhc)
 * supplies truncation, remainder, date arithmetic and epoch/format conversions, and the Context is
 * used only to reach resources at the end.
 */
package app.calendar4;

import app.calendar2.DateUtils;
import app.resources.ZodiacIds;

import android.content.Context;
import android.content.res.Resources;

import java.util.Calendar;

public class LunarCalendar {

	/**
	 * Shared date helper used by every step of gregoratime(); replacing it after construction does
	 * not change any stored result.
	 */
	public DateUtils dhc;
	private String dateString;
	private String almanac1;
	private int yearIndex;
	private String almanac68;
	private String almanacMinus1;
	private int year;
	private String fortune1;
	private String fortune2;
	private String fortune3;
	private String fortune4;
	private String fortune5;
	private String fortune6;

	private String almanac121;
	private String almanac220;
	private String almanac244;
	private String almanac2;
	private String almanac3;
	private String almanac4;
	private String almanac5;
	private String almanac6;
	/**
	 * Held only so gregoratime() can read the zodiac and element string arrays.
	 */
	private Context c;
	private String zodiac;
	private String element;

	/**
	 * myear is the Gregorian year the results are for; c must be non-null because gregoratime()
	 * calls getResources on it.
	 */
	public LunarCalendar(Context c, int myear) {
		this.c = c;
		dhc = new DateUtils();
		this.year = myear;
		gregoratime();
	}

	/**
	 * Runs the lunation estimate once from 22 December of the previous year, picks a restart date
	 * 29 or 58 days after that result, runs the estimate again, and derives every field from the
	 * second result.
	 */
	private void gregoratime() {
		int n = 3;
		int phase1[] = new int[n];
		int day1[] = new int[n];
		int month1[] = new int[n];
		int year1[] = new int[n];
		long epoch1[] = new long[n];
		long epoch2[] = new long[n];
		int temp1;
		int temp2;
		int temp3;
		double dg1;
		double dg2;
		double dg3;
		double dg4;
		double dg5;
		double dg6;
		double dg7;
		double dg8;
		double dg9;
		double dg11;
		double dg12;
		double dg13;
		double dg14;
		double dg15;
		double dg16;
		double dg17;
		double dg18;
		double dg19;
		double dg20;
		double dg21;
		double dg22;
		double dg23;
		double dg24;
		double dg25;
		double dg26;
		double dg27;
		double dg28;
		double dg29;
		double dg30;
		double dg31;
		double dg32;
		double dg33;
		double dg34;
		double dg35;
		double dg36;
		double dg37;
		double dg38;
		double dg39;
		double dg40;
		double dg41;
		double dg42;
		double dg43;
		double dg44;
		double dg45;
		double dg46;
		double dg47;
		double dg48;
		double dg49;
		double dg50;
		double dg51;
		double dg51a;
		double dg51b;
		double dg52;
		double dg52a;
		double dg52b;
		double dg53;
		double dg54;
		double dg55;
		double dg56;
		double dg57;
		double dg58;
		double dg59;
		double dg60;
		double dg61;
		double dg62;
		double dg63;
		double dg64;
		double dg65;
		double dg66;
		double dg67;
		double dg68;
		double dg69;
		double dg70;
		double dg71;
		double dg72;
		double dg73;
		double dg74;
		double dg75;
		double dg76;
		double dg77;

		// first pass: lunation estimate starting from 22 December of the previous year
		int i = 1;
		// Phase 1 makes dg11 the whole rounded count dg9, with no half-step subtracted.
		phase1[i] = 1;
		day1[i] = 22;
		month1[i] = 12;
		year1[i] = year - 1;
		epoch1[i] = dhc.toEpochMillis(0, 0, 0, day1[i], month1[i], year1[i]);
		// dg1 becomes 1 when the year is divisible by 4 (a century year also sets temp2, which
		// still gives 1), otherwise 2; it weights the month term of the day-of-year formula.
		temp1 = year1[i] % 4 == 0 ? 1 : 0;
		temp2 = year1[i] % 100 == 0 ? 1 : 0;
		temp3 = temp1 + temp2;
		dg1 = temp3 > 0 ? 1 : 2;
		// The int division month*275/9 happens before the cast, so truncate receives an already
		// whole number.
		dg2 = dhc.truncate((double) (month1[i] * 275 / 9));
		dg3 = dhc.truncate((double) ((month1[i] + 9) / 12));
		// Day of year, e.g. 22 December 2023: 3300/9=366, (12+9)/12=1, dg1=2, so 366-2+22-30=356.
		dg4 = dg2 - (dg3 * dg1) + day1[i] - 30;
		dg5 = dg4 / 365.25;
		dg6 = year1[i] - 1900;
		// Fractional lunation count since 1900; for 22 December 2023, (123+356/365.25)*12.3685 is
		// about 1533.38.
		dg7 = (dg6 + dg5) * 12.3685;
		dg8 = dg7 - dhc.truncate(dg7);
		// Rounds to the nearest whole count: 1533.38 has fraction 0.38, not above 0.5, so
		// dg9=1533; an exact .5 rounds down.
		dg9 = dg8 > 0.5 ? (dhc.truncate(dg7 + 1)) : (dhc.truncate(dg7 + 0));
		dg11 = phase1[i] == 1 ? dg9 - 0 : dg9 - 0.5;
		// Scaled count used only in the squared and cubed terms below.
		dg12 = dg11 / 1236.85;
		dg13 = 29.10535608 * dg11;
		dg14 = -3.3E-5 * dg12 * dg12;
		dg15 = -3.47E-6 * dg12 * dg12 * dg12;
		// The three angle series are reduced modulo 360 through dhc.remainder before being used as
		// degrees.
		dg16 = dhc.remainder(359.2242 + dg13 + dg14 + dg15, 360);
		dg17 = 385.81691806 * dg11;
		dg18 = 0.0107306 * dg12 * dg12;
		dg19 = 1.236E-5 * dg12 * dg12 * dg12;
		dg20 = dhc.remainder(306.0253 + dg17 + dg18 + dg19, 360);
		dg21 = 390.67050646 * dg11;
		dg22 = -0.0016528 * dg12 * dg12;
		dg23 = -2.39E-6 * dg12 * dg12 * dg12;
		dg24 = dhc.remainder(21.2964 + dg21 + dg22 + dg23, 360);
		dg25 = 0.1734 - 0.000393 * dg12;
		// Degrees are converted to radians for Math.sin in every periodic term.
		dg26 = dg25 * Math.sin((dg16 * Math.PI) / 180);
		dg27 = -0.4068 * Math.sin((dg20 * Math.PI) / 180);
		dg28 = 0.0021 * Math.sin((2 * dg16 * Math.PI) / 180);
		dg29 = 0.0161 * Math.sin((2 * dg20 * Math.PI) / 180);
		dg30 = -0.0004 * Math.sin((3 * dg20 * Math.PI) / 180);
		dg31 = dg26 + dg27 + dg28 + dg29 + dg30;
		dg32 = -0.0051 * Math.sin(((dg16 + dg20) * Math.PI) / 180);
		dg33 = -0.0074 * Math.sin(((dg16 - dg20) * Math.PI) / 180);
		dg34 = 0.0004 * Math.sin(((2 * dg24 + dg16) * Math.PI) / 180);
		dg35 = -0.0004 * Math.sin(((2 * dg24 - dg16) * Math.PI) / 180);
		dg36 = 0.0104 * Math.sin(((2 * dg24) * Math.PI) / 180);
		dg37 = dg32 + dg33 + dg34 + dg35 + dg36;
		dg38 = -0.0051 * Math.sin(((dg16 + dg20) * Math.PI) / 180)
				+ (-0.0074)
				* Math.sin(((dg16 - dg20) * Math.PI) / 180)
				+ 0.0004 * Math.sin(((2 * dg24 + dg16) * Math.PI) / 180)
				+ (-0.0004)
				* Math.sin(((2 * dg24 - dg16) * Math.PI) / 180)
				+ 0.0104 * Math.sin(((2 * dg24) * Math.PI) / 180);
		dg39 = -0.0006 * Math.sin(((2 * dg24 + dg20) * Math.PI) / 180);
		dg40 = 0.001 * Math.sin(((2 * dg24 - dg20) * Math.PI) / 180);
		dg41 = 0.0005 * Math.sin(((dg16 + 2 * dg20) * Math.PI) / 180);
		dg42 = dg39 + dg40 + dg41;
		dg43 = -0.0006 * Math.sin(((2 * dg24 + dg20) * Math.PI) / 180)
				+ 0.001
				* Math.sin(((2 * dg24 - dg20) * Math.PI) / 180)
				+ 0.0005
				* Math.sin(((dg16 + 2 * dg20) * Math.PI) / 180);
		dg44 = dg31 + dg37 + dg42;
		dg45 = 29.53058868 * dg11;
		dg46 = 0.0001178 * dg12 * dg12 * dg12;
		dg47 = -1.55E-7 * dg12 * dg12 * dg12;
		dg48 = 132.87 * dg12;
		dg49 = 0.009173 * dg12 * dg12;
		dg50 = 166.56 + dg48 - dg49;
		dg51 = 0.00033 * Math.sin((dg50 * Math.PI) / 180);
		dg51a = dg45 + dg46 + dg47;
		dg51b = dg51a + dg51;
		// Julian-day value of the estimate: a base value plus the count times the mean interval,
		// the higher-order terms and the small dg51 term.
		dg52 = 2415020.75933 + dg51b;
		dg52a = dg52 + 0.5;
		dg52b = dg52a + dg44;
		dg53 = dhc.truncate(dg52b);
		dg54 = dg52b - dg53;
		// Values below 2299161 are converted unchanged; at or above it the correction 1 + dg55 -
		// dg55/4 is applied before the calendar steps.
		dg55 = dhc.truncate((dg53 - 1867216.25) / 36524.25);
		if (dg53 < 2299161) {
			dg56 = dg53;
		} else {
			dg56 = dg53 + 1 + dg55 - dhc.truncate(dg55 / 4);
		}
		// Standard Julian-day to calendar steps: dg58 is a year count, dg60 a month count, and
		// dg61 the day of month with its fraction.
		dg57 = dg56 + 1524;
		dg58 = dhc.truncate((dg57 - 122.1) / 365.25);
		dg59 = dhc.truncate(365.25 * dg58);
		dg60 = dhc.truncate((dg57 - dg59) / 30.6001);
		dg61 = (dg57 - dg59) - dhc.truncate(30.6001 * dg60) + dg54;
		dg62 = dhc.truncate(dg61);
		dg63 = dg61 - dg62;
		// Fraction of the day in hours, shifted by 7 hours; if the shifted hour passes 24, dg66
		// moves the day forward by one.
		dg64 = dg63 * 24;
		dg65 = dg64 + 7;
		dg66 = dg65 <= 24 ? dg62 : dg62 + 1;
		dg67 = (dg5 + dg6 - 100) / 100;
		dg68 = 123.5 * dg67;
		dg69 = 32.5 * dg67 * dg67;
		dg70 = 102.3 + dg68 + dg69;
		dg71 = dg70 / 3600;
		dg72 = dg65 <= 24 ? dg53 + 2 : dg53 + 3;
		// Maps dg60 to a month from 1 to 12: below 13.5 subtract 1, otherwise subtract 13.
		dg73 = dg60 < 13.5 ? dg60 - 1 : dg60 - 13;
		// January and February (month below 2.5) use dg58-4715; other months use dg58-4716.
		dg74 = dg73 < 2.5 ? (dhc.truncate(dg58 - 4715)) : (dhc
				.truncate(dg58 - 4716));
		dg75 = dg72 - dhc.truncate(dg72 / 7) * 7;
		dg76 = dg72 - dhc.truncate(dg72 / 5) * 5;
		dg77 = dg65 > 24 ? dg65 - 24 : dg65;
		// Only day, month and year leave the calculation; the time is fixed at midnight.
		int day12 = (int) dg66;
		int month12 = (int) dg73;
		int year12 = (int) dg74;
		int hour12 = 0;
		int minute12 = 0;
		int second12 = 0;
		epoch2[1] = dhc.toEpochMillis(second12, minute12, hour12, day12,
				month12, year12);
		String dateString3 = dhc.addDateFromParts("d", 29, year12, month12,
				day12);
		String dateString4 = dhc.addDateFromParts("d", 58, year12, month12,
				day12);
		// split2 on "-" gives the parts as year, month, day, matching the indexes read below.
		String datearr5[] = dhc.split2("-", dateString3);
		int day13 = Integer.parseInt(datearr5[2]);
		int month13 = Integer.parseInt(datearr5[1]);
		int year13 = Integer.parseInt(datearr5[0]);
		int hour13 = 0;
		int minute13 = 0;
		int second13 = 0;
		long epoch13 = dhc.toEpochMillis(second13, minute13, hour13, day13,
				month13, year13);
		String datearr6[] = dhc.split2("-", dateString4);
		int day14 = Integer.parseInt(datearr6[2]);
		int month14 = Integer.parseInt(datearr6[1]);
		int year14 = Integer.parseInt(datearr6[0]);
		int hour14 = 0;
		int minute14 = 0;
		int second14 = 0;
		long epoch14 = dhc.toEpochMillis(second14, minute14, hour14, day14,
				month14, year14);
		// 29 days on if the estimate falls after 22 December, else 58 days on
		epoch1[2] = epoch2[1] > epoch1[1] ? epoch13 : epoch14;
		// The chosen epoch is formatted and split so that the second pass restarts from its day,
		// month and year.
		String datearr7[] = dhc.split2("-", dhc.formatDefault(epoch1[2]));
		// second pass from the chosen date
		int i2 = 2;
		phase1[i2] = 1;
		day1[i2] = dhc.parseInt(datearr7[2]);
		month1[i2] = dhc.parseInt(datearr7[1]);
		year1[i2] = dhc.parseInt(datearr7[0]);
		// Same steps as the first pass; only the start date differs, so a change to the formula
		// has to be made in both passes.
		temp1 = year1[i2] % 4 == 0 ? 1 : 0;
		temp2 = year1[i2] % 100 == 0 ? 1 : 0;
		temp3 = temp1 + temp2;
		dg1 = temp3 > 0 ? 1 : 2;
		dg2 = dhc.truncate((double) (month1[i2] * 275 / 9));
		dg3 = dhc.truncate((double) ((month1[i2] + 9) / 12));
		dg4 = dg2 - (dg3 * dg1) + day1[i2] - 30;
		dg5 = dg4 / 365.25;
		dg6 = year1[i2] - 1900;
		dg7 = (dg6 + dg5) * 12.3685;
		dg8 = dg7 - dhc.truncate(dg7);
		dg9 = dg8 > 0.5 ? (dhc.truncate(dg7 + 1)) : (dhc.truncate(dg7 + 0));
		dg11 = phase1[i2] == 1 ? dg9 - 0 : dg9 - 0.5;
		dg12 = dg11 / 1236.85;
		dg13 = 29.10535608 * dg11;
		dg14 = -3.3E-5 * dg12 * dg12;
		dg15 = -3.47E-6 * dg12 * dg12 * dg12;
		dg16 = dhc.remainder(359.2242 + dg13 + dg14 + dg15, 360);
		dg17 = 385.81691806 * dg11;
		dg18 = 0.0107306 * dg12 * dg12;
		dg19 = 1.236E-5 * dg12 * dg12 * dg12;
		dg20 = dhc.remainder(306.0253 + dg17 + dg18 + dg19, 360);
		dg21 = 390.67050646 * dg11;
		dg22 = -0.0016528 * dg12 * dg12;
		dg23 = -2.39E-6 * dg12 * dg12 * dg12;
		dg24 = dhc.remainder(21.2964 + dg21 + dg22 + dg23, 360);
		dg25 = 0.1734 - 0.000393 * dg12;
		dg26 = dg25 * Math.sin((dg16 * Math.PI) / 180);
		dg27 = -0.4068 * Math.sin((dg20 * Math.PI) / 180);
		dg28 = 0.0021 * Math.sin((2 * dg16 * Math.PI) / 180);
		dg29 = 0.0161 * Math.sin((2 * dg20 * Math.PI) / 180);
		dg30 = -0.0004 * Math.sin((3 * dg20 * Math.PI) / 180);
		dg31 = dg26 + dg27 + dg28 + dg29 + dg30;
		dg32 = -0.0051 * Math.sin(((dg16 + dg20) * Math.PI) / 180);
		dg33 = -0.0074 * Math.sin(((dg16 - dg20) * Math.PI) / 180);
		dg34 = 0.0004 * Math.sin(((2 * dg24 + dg16) * Math.PI) / 180);
		dg35 = -0.0004 * Math.sin(((2 * dg24 - dg16) * Math.PI) / 180);
		dg36 = 0.0104 * Math.sin(((2 * dg24) * Math.PI) / 180);
		dg37 = dg32 + dg33 + dg34 + dg35 + dg36;
		dg38 = -0.0051 * Math.sin(((dg16 + dg20) * Math.PI) / 180)
				+ (-0.0074)
				* Math.sin(((dg16 - dg20) * Math.PI) / 180)
				+ 0.0004 * Math.sin(((2 * dg24 + dg16) * Math.PI) / 180)
				+ (-0.0004)
				* Math.sin(((2 * dg24 - dg16) * Math.PI) / 180)
				+ 0.0104 * Math.sin(((2 * dg24) * Math.PI) / 180);
		dg39 = -0.0006 * Math.sin(((2 * dg24 + dg20) * Math.PI) / 180);
		dg40 = 0.001 * Math.sin(((2 * dg24 - dg20) * Math.PI) / 180);
		dg41 = 0.0005 * Math.sin(((dg16 + 2 * dg20) * Math.PI) / 180);
		dg42 = dg39 + dg40 + dg41;
		dg43 = -0.0006 * Math.sin(((2 * dg24 + dg20) * Math.PI) / 180)
				+ 0.001
				* Math.sin(((2 * dg24 - dg20) * Math.PI) / 180)
				+ 0.0005
				* Math.sin(((dg16 + 2 * dg20) * Math.PI) / 180);
		dg44 = dg31 + dg37 + dg42;
		dg45 = 29.53058868 * dg11;
		dg46 = 0.0001178 * dg12 * dg12 * dg12;
		dg47 = -1.55E-7 * dg12 * dg12 * dg12;
		dg48 = 132.87 * dg12;
		dg49 = 0.009173 * dg12 * dg12;
		dg50 = 166.56 + dg48 - dg49;
		dg51 = 0.00033 * Math.sin((dg50 * Math.PI) / 180);
		dg51a = dg45 + dg46 + dg47;
		dg51b = dg51a + dg51;
		dg52 = 2415020.75933 + dg51b;
		dg52a = dg52 + 0.5;
		dg52b = dg52a + dg44;
		dg53 = dhc.truncate(dg52b);
		dg54 = dg52b - dg53;
		dg55 = dhc.truncate((dg53 - 1867216.25) / 36524.25);
		if (dg53 < 2299161) {
			dg56 = dg53;
		} else {
			dg56 = dg53 + 1 + dg55 - dhc.truncate(dg55 / 4);
		}
		dg57 = dg56 + 1524;
		dg58 = dhc.truncate((dg57 - 122.1) / 365.25);
		dg59 = dhc.truncate(365.25 * dg58);
		dg60 = dhc.truncate((dg57 - dg59) / 30.6001);
		dg61 = (dg57 - dg59) - dhc.truncate(30.6001 * dg60) + dg54;
		dg62 = dhc.truncate(dg61);
		dg63 = dg61 - dg62;
		dg64 = dg63 * 24;
		dg65 = dg64 + 7;
		dg66 = dg65 <= 24 ? dg62 : dg62 + 1;
		dg67 = (dg5 + dg6 - 100) / 100;
		dg68 = 123.5 * dg67;
		dg69 = 32.5 * dg67 * dg67;
		dg70 = 102.3 + dg68 + dg69;
		dg71 = dg70 / 3600;
		dg72 = dg65 <= 24 ? dg53 + 2 : dg53 + 3;
		dg73 = dg60 < 13.5 ? dg60 - 1 : dg60 - 13;
		dg74 = dg73 < 2.5 ? (dhc.truncate(dg58 - 4715)) : (dhc
				.truncate(dg58 - 4716));
		dg75 = dg72 - dhc.truncate(dg72 / 7) * 7;
		dg76 = dg72 - dhc.truncate(dg72 / 5) * 5;
		dg77 = dg65 > 24 ? dg65 - 24 : dg65;
		int day = (int) dg66;
		int month = (int) dg73;
		// This local shadows the year field, so below this point the constructor's year is reached
		// only as this.year.
		int year = (int) dg74;
		int hour = 0;
		int minute = 0;
		int second = 0;
		epoch2[2] = dhc.toEpochMillis(second, minute, hour, day, month, year);

		// Final lunation date; every offset date below is computed from it.
		dateString = dhc.formatDefault(epoch2[2]);

		String dateval100[] = dateString.split("-");
		// One day before the lunation date; addDateFromParts takes the offset, then year, month,
		// day.
		almanacMinus1 = dhc.addDateFromParts("d", -1,
				Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		yearIndex = this.year + 551;
		// almanac1 to almanac6 are 1 to 6 days after the lunation date; almanac4 to almanac6 may
		// be reset by the switch below.
		almanac1 = dhc.addDateFromParts("d", 1, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac2 = dhc.addDateFromParts("d", 2, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac3 = dhc.addDateFromParts("d", 3, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac4 = dhc.addDateFromParts("d", 4, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac5 = dhc.addDateFromParts("d", 5, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac6 = dhc.addDateFromParts("d", 6, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		
		// Calendar months are zero-based, hence the minus one; getInstance uses the default time
		// zone.
		Calendar cal = Calendar.getInstance();
	    String[] val = dhc.split2("-", almanac1);
	    cal.set(Integer.parseInt(val[0]),Integer.parseInt(val[1])-1,Integer.parseInt(val[2]),0,0,0);
	    
	    // Shifting DAY_OF_WEEK down by one gives Sunday 0 through Saturday 6.
	    int value = cal.get(Calendar.DAY_OF_WEEK) - 1;
	    
	    // Every branch recomputes almanac4 and almanac5 with the same offsets, so only almanac6
	    // changes. Case Calendar.THURSDAY (5) is reached when almanac1 is a Friday, and
	    // Calendar.FRIDAY (6) when it is a Saturday.
	    switch (value){
	        case 0:
	        	almanac4 = dhc.addDateFromParts("d", 4, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac5 = dhc.addDateFromParts("d", 5, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac6 = "";
	            break;
	        case Calendar.THURSDAY:
	        	almanac4 = dhc.addDateFromParts("d", 4, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac5 = dhc.addDateFromParts("d", 5, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac6 = "";
	            break;
	        // The only branch that keeps almanac6; in all other cases it becomes an empty string.
	        case Calendar.FRIDAY:
	        	almanac4 = dhc.addDateFromParts("d", 4, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac5 = dhc.addDateFromParts("d", 5, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac6 = dhc.addDateFromParts("d", 6, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	            break;
	        default:
	        	almanac4 = dhc.addDateFromParts("d", 4, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac5 = dhc.addDateFromParts("d", 5, Integer.parseInt(dateval100[0]),
	    				Integer.parseInt(dateval100[1]),
	    				Integer.parseInt(dateval100[2]));
	        	almanac6 = "";
	    }

		// The copies are taken after the switch, so fortune6 carries the same blank or date as
		// almanac6.
		fortune1 = almanac1;
		fortune2 = almanac2;
		fortune3 = almanac3;
		fortune4 = almanac4;
		fortune5 = almanac5;
		fortune6 = almanac6;

		// Further dates 68, 121, 220 and 244 days after the lunation date.
		almanac68 = dhc.addDateFromParts("d", 68, Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac121 = dhc.addDateFromParts("d", 121,
				Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac220 = dhc.addDateFromParts("d", 220,
				Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		almanac244 = dhc.addDateFromParts("d", 244,
				Integer.parseInt(dateval100[0]),
				Integer.parseInt(dateval100[1]),
				Integer.parseInt(dateval100[2]));
		Resources res = c.getResources();
		// The zodiac array needs at least 12 entries for the % 12 index.
		String[] zodiacArr = res.getStringArray(ZodiacIds.zodiac);
		String[] elementArr = res.getStringArray(ZodiacIds.element);
		String chineseZodiac = zodiacArr[yearIndex % 12];
		// The cast applies before /2, so the division is integral: a computed year of 2024 gives
		// index 0, and 2026 gives 1. The index stays within 0 to 4 when dg74 is at least 4. It
		// uses the second-pass year dg74, not this.year.
		String elementUnmod = elementArr[((int) ((dg74 - 4) % 10) / 2)];
		element = elementUnmod;
		zodiac = chineseZodiac;
	}

	public String getElement() {
		return element;
	}

	public String getZodiac() {
		return zodiac;
	}

	public String getDateString() {
		return dateString;
	}

	public String getAlmanac1() {
		return almanac1;
	}

	/**
	 * Returns the constructor's year plus 551, not the zodiac position derived from it.
	 */
	public int getYearIndex() {
		return yearIndex;
	}

	public String getAlmanac68() {
		return almanac68;
	}

	public String getAlmanacMinus1() {
		return almanacMinus1;
	}

	public String getFortune1() {
		return fortune1;
	}

	public String getFortune2() {
		return fortune2;
	}

	public String getFortune3() {
		return fortune3;
	}

	public String getFortune4() {
		return fortune4;
	}

	public String getFortune5() {
		return fortune5;
	}

	public String getAlmanac121() {
		return almanac121;
	}

	public String getAlmanac220() {
		return almanac220;
	}

	public String getAlmanac244() {
		return almanac244;
	}

	public String getAlmanac2() {
		return almanac2;
	}

	public String getAlmanac3() {
		return almanac3;
	}

	public String getAlmanac4() {
		return almanac4;
	}

	public String getAlmanac5() {
		return almanac5;
	}

	/**
	 * Returns an empty string unless almanac1 fell on a Saturday.
	 */
	public String getAlmanac6() {
		return almanac6;
	}

	/**
	 * Same value as getAlmanac6, including the empty-string case.
	 */
	public String getFortune6() {
		return fortune6;
	}
}
