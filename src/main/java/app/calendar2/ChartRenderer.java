package app.calendar2;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar.Country;
import app.calendar.HolidayType;
import app.calendar.State;
import app.calendar.db.DataStore;
import app.calendar.holiday.HolidayDates;
import app.calendar.javanese.CalendarDates;
import app.calendar3.CalendarYear;
import app.calendar3.HolidayCalendar;
import app.calendar4.DateConverter;
import app.calendar4.LunarCalendar;
import app.hijri.AnnualDate;
import app.hijri.IslamicDate;
import app.hijri.MoonCalendar;
import app.resources.StampIds;
import calendar.fixed.FixedDates;
import calendar.floating.FloatingDates;

/**
 * Writes a Gregorian year's hisab table (tblHisab: each day, "yyyy-MM-dd", to its Hijri date) and
 * holiday table (tblHoliday) for the station that CalendarSyncTask hands in: maxRate is its
 * latitude, minRate its longitude (east), lastRate its time zone in hours, textHeight the
 * observer's elevation in metres (pref "Tinggi").
 *
 * Rule: each Hijri month begins by the Neo-MABIMS imkanur rukyat criterion, which Indonesia's
 * Ministry of Religious Affairs and MABIMS use since 2022. On the evening of the local day of the
 * conjunction (ijtimak), at sunset at the station (the Sun's upper limb on the horizon, with
 * refraction and the dip of the horizon for the elevation), the conjunction must have taken place
 * and the Moon's topocentric altitude must be at least 3 degrees and its geocentric elongation
 * from the Sun at least 6.4 degrees: then the month begins on the next day, otherwise the running
 * month is completed to 30 days (istikmal) and the month begins the day after.
 */
public class ChartRenderer {

	/**
	 * Both limits are in degrees and are compared after Math.toDegrees. The altitude is
	 * topocentric (parallax taken off); the elongation is geocentric.
	 */
	private static final double MIN_ALTITUDE = 3.0, MIN_ELONGATION = 6.4;

	/** Main periodic terms of the Moon's longitude (1e-6 degree) and distance (1e-3 km): D, M, M', F. */
	private static final int[][] LONGITUDE = {
			{0, 0, 1, 0, 6288774, -20905355}, {2, 0, -1, 0, 1274027, -3699111}, {2, 0, 0, 0, 658314, -2955968},
			{0, 0, 2, 0, 213618, -569925}, {0, 1, 0, 0, -185116, 48888}, {0, 0, 0, 2, -114332, -3149},
			{2, 0, -2, 0, 58793, 246158}, {2, -1, -1, 0, 57066, -152138}, {2, 0, 1, 0, 53322, -170733},
			{2, -1, 0, 0, 45758, -204586}, {0, 1, -1, 0, -40923, -129620}, {1, 0, 0, 0, -34720, 108743},
			{0, 1, 1, 0, -30383, 104755}, {2, 0, 0, -2, 15327, 10321}, {0, 0, 1, 2, -12528, 0},
			{0, 0, 1, -2, 10980, 79661}, {4, 0, -1, 0, 10675, -34782}, {0, 0, 3, 0, 10034, -23210},
			{4, 0, -2, 0, 8548, -21636}, {2, 1, -1, 0, -7888, 24208}, {2, 1, 0, 0, -6766, 30824},
			{1, 0, -1, 0, -5163, -8379}, {1, 1, 0, 0, 4987, -16675}, {2, -1, 1, 0, 4036, -12831},
			{2, 0, 2, 0, 3994, -10445}, {4, 0, 0, 0, 3861, -11650}, {2, 0, -3, 0, 3665, 14403},
			{0, 1, -2, 0, -2689, -7003}, {2, 0, -1, 2, -2602, 0}, {2, -1, -2, 0, 2390, 10056},
			{1, 0, 1, 0, -2348, 6322}, {2, -2, 0, 0, 2236, -9884}};

	/** Main periodic terms of the Moon's latitude (1e-6 degree): D, M, M', F. */
	private static final int[][] LATITUDE = {
			{0, 0, 0, 1, 5128122}, {0, 0, 1, 1, 280602}, {0, 0, 1, -1, 277693}, {2, 0, 0, -1, 173237},
			{2, 0, -1, 1, 55413}, {2, 0, -1, -1, 46271}, {2, 0, 0, 1, 32573}, {0, 0, 2, 1, 17198},
			{2, 0, 1, -1, 9266}, {0, 0, 2, -1, 8822}, {2, -1, 0, -1, 8216}, {2, 0, -2, -1, 4324},
			{2, 0, 1, 1, 4200}, {2, 1, 0, -1, -3359}, {2, -1, -1, 1, 2463}, {2, -1, 0, 1, 2211},
			{2, -1, -1, -1, 2065}, {0, 1, -1, -1, -1870}, {4, 0, -1, -1, 1828}, {0, 1, 0, 1, -1794}};

	private Activity activity;
	private double maxRate, minRate, lastRate, textHeight;
	private DataStore store;
	/**
	 * hisab maps "yyyy-MM-dd" to the Hijri "y-MM-dd"; dates is the reverse map. renderHisab clears
	 * both for each year, so renderHolidays reads only the window just built.
	 */
	private Map<String, String> hisab = new HashMap<String, String>(), dates = new HashMap<String, String>();
	private Country country, rowCountry;
	private State state, rowState;
	private int year;

	public ChartRenderer(Activity activity) {
		this.activity = activity;
	}

	public void setMaxRate(double latitude) {
		maxRate = latitude;
	}

	public void setMinRate(double longitude) {
		minRate = longitude;
	}

	public void setLastRate(double timezone) {
		lastRate = timezone;
	}

	public void setTextHeight(double elevation) {
		textHeight = elevation;
	}

	/**
	 * Renders the years year - start to year + 1: CalendarSyncTask passes 1 on the first-run sync and
	 * for a picked year, so that the year before is there too, and 0 on a later start's sync of this
	 * year. The years before and after are there so that a Hijri year, which runs across two
	 * Gregorian years, has all its months whichever of them is selected. A second render of a year
	 * replaces its rows.
	 */
	public void render(int year, int start) {
		PrefStore prefs = new PrefStore(activity);
		// With no stored country, the default is Indonesia.
		country = prefs.getCountry(Country.INDONESIA);
		// Only Malaysia has regions, as AppSettings.getCalendarRegion reads them.
		state = country == Country.MALAYSIA ? prefs.getState(State.KUALA_LUMPUR) : State.GENERAL;
		// A stored GENERAL is mapped to Kuala Lumpur so that in() always matches one Malaysian
		// state.
		if (country == Country.MALAYSIA && state == State.GENERAL) state = State.KUALA_LUMPUR;
		store = new DataStore(activity);
		store.open();
		SQLiteDatabase database = store.getDatabase();
		// One transaction for every year: if any year throws, endTransaction runs without success
		// and nothing from this call is committed.
		database.beginTransaction();
		try {
			// Example: year 2024, start 1 renders 2023, 2024 and 2025; start 0 renders 2024 and
			// 2025.
			for (int y = year - start; y <= year + 1; y++) {
				renderHisab(y);
				// Must follow renderHisab for the same y, because hijri() and day() read the maps
				// it fills.
				renderHolidays(y);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			store.close();
		}
	}

	/** The Hijri date of every day from the month before the one holding 1 January to the month after the one holding 31 December. */
	private void renderHisab(int y) {
		int first = dayNumber(y, 1, 1), last = dayNumber(y, 12, 31);
		// k0 is the lunation near January of y, at 12.3685 lunations a year. Example: 2024 gives
		// floor(124 × 12.3685) = 1533. k0 − 3 to k0 + 17 gives 21 conjunctions, so the two
		// searches below and starts.get(b + 1) stay inside the list.
		int k0 = (int) Math.floor((y - 1900) * 12.3685);
		List<Integer> starts = new ArrayList<Integer>();
		for (int k = k0 - 3; k <= k0 + 17; k++) starts.add(monthStart(newMoon(k)));
		int a = 0, b = 0;
		while (starts.get(a + 1) <= first) a++;
		while (starts.get(b) <= last) b++;
		hisab.clear();
		dates.clear();
		// From a − 1 (the month before January's) to b (the month after December's). starts.get(i
		// + 1) is each month's end.
		for (int i = a - 1; i <= b; i++) {
			// Year and month come from DateConverter at the month's 15th day, well away from the
			// edges where it and the criterion may differ. The day of the month counts from the
			// computed start.
			int[] middle = ymd(starts.get(i) + 14);
			String[] hijri = new DateConverter().toHijri(middle[0], middle[1], middle[2]).split("-");
			for (int day = starts.get(i); day < starts.get(i + 1); day++) {
				// Two-digit day so these values match the keys hijri() builds.
				String value = hijri[0] + "-" + hijri[1] + "-" + String.format("%02d", day - starts.get(i) + 1);
				hisab.put(date(day), value);
				dates.put(value, date(day));
				store.putSetting(date(day), value);
			}
		}
	}

	/** The local day a month begins on, by the rule above, for the conjunction at jd. */
	private int monthStart(double jd) {
		// Local calendar day of the conjunction: +0.5 turns the noon-based Julian day into a
		// midnight-based count, +timezone/24 shifts UT to local. Example: JD 2460000.25 (18:00
		// UT), timezone 7: 2460001.04 → day 2460001, at 01:00 local.
		int day = (int) Math.floor(jd + 0.5 + lastRate / 24);
		double sunset = sunset(day);
		// A conjunction after sunset fails the first condition. The next evening is not tested,
		// and the month begins two days after the conjunction day.
		if (jd >= sunset) return day + 2;
		// Julian centuries from J2000.0 (JD 2451545) at the sunset moment.
		double t = (sunset - 2451545) / 36525;
		double[] sun = sun(t), moon = moon(t);
		// Hour angle = local sidereal time − the Moon's right ascension. It is not wrapped, since
		// only its cosine is used.
		double latitude = Math.toRadians(maxRate), hourAngle = Math.toRadians(siderealTime(sunset)) - moon[2];
		double altitude = Math.asin(Math.sin(latitude) * Math.sin(moon[3]) + Math.cos(latitude) * Math.cos(moon[3]) * Math.cos(hourAngle));
		// Parallax: asin(Earth radius / distance) × cos(altitude) lowers the geocentric altitude
		// to topocentric. At 385000 km this is about 0.95°.
		altitude -= Math.asin(6378.14 / moon[4]) * Math.cos(altitude);
		// The Sun's ecliptic latitude is taken as 0, so cos E = cos β_moon × cos(λ_moon − λ_sun).
		double elongation = Math.acos(Math.cos(moon[1]) * Math.cos(moon[0] - sun[0]));
		// day + 1 is the day after the conjunction day; on failure the start moves one day later.
		return Math.toDegrees(altitude) >= MIN_ALTITUDE && Math.toDegrees(elongation) >= MIN_ELONGATION ? day + 1 : day + 2;
	}

	/**
	 * The Julian day of the new moon of lunation k (counted from January 1900), by the same series
	 * as the project's own new-moon code (LunarCalendar, MoonCalendar), which holds it only inline
	 * for one date of a year.
	 */
	private double newMoon(int k) {
		// Lunations are counted from January 1900, at 1236.85 lunations per century.
		double t = k / 1236.85;
		double m = Math.toRadians(359.2242 + 29.10535608 * k - 0.0000333 * t * t - 0.00000347 * t * t * t);
		double mp = Math.toRadians(306.0253 + 385.81691806 * k + 0.0107306 * t * t + 0.00001236 * t * t * t);
		double f = Math.toRadians(21.2964 + 390.67050646 * k - 0.0016528 * t * t - 0.00000239 * t * t * t);
		return 2415020.75933 + 29.53058868 * k + 0.0001178 * t * t - 0.000000155 * t * t * t
				+ 0.00033 * Math.sin(Math.toRadians(166.56 + 132.87 * t - 0.009173 * t * t))
				+ (0.1734 - 0.000393 * t) * Math.sin(m) + 0.0021 * Math.sin(2 * m) - 0.4068 * Math.sin(mp)
				+ 0.0161 * Math.sin(2 * mp) - 0.0004 * Math.sin(3 * mp) + 0.0104 * Math.sin(2 * f)
				- 0.0051 * Math.sin(m + mp) - 0.0074 * Math.sin(m - mp) + 0.0004 * Math.sin(2 * f + m)
				- 0.0004 * Math.sin(2 * f - m) - 0.0006 * Math.sin(2 * f + mp) + 0.0010 * Math.sin(2 * f - mp)
				+ 0.0005 * Math.sin(m + 2 * mp);
	}

	/** The Julian day of sunset at the station on the local day with the given day number. */
	private double sunset(int day) {
		// First guess is 18:00 local time, in UT. day − 0.5 is 00:00 UT of that date. Example:
		// timezone 7 gives 11:00 UT.
		double jd = day - 0.5 + (18 - lastRate) / 24;
		// −0.8333° covers refraction and the Sun's semidiameter; the dip is 0.0293 × √metres
		// degrees. Negative elevation is clamped so sqrt never gives NaN. Example: 100 m gives
		// −1.126°.
		double horizon = Math.toRadians(-0.8333 - 0.0293 * Math.sqrt(Math.max(textHeight, 0)));
		double latitude = Math.toRadians(maxRate);
		// Each step recomputes the Sun at the new guess; five steps are taken, with no convergence
		// test.
		for (int i = 0; i < 5; i++) {
			double[] sun = sun((jd - 2451545) / 36525);
			double cos = (Math.sin(horizon) - Math.sin(latitude) * Math.sin(sun[3])) / (Math.cos(latitude) * Math.cos(sun[3]));
			// The clamp keeps acos defined where the Sun never reaches the horizon; the target
			// then becomes 0° or 180° instead of NaN.
			double target = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
			double hourAngle = siderealTime(jd) - Math.toDegrees(sun[2]);
			// Java's % keeps the sign, so 540 is added before the second % to land in [0, 360).
			// Subtracting 180 gives the shortest signed correction in degrees. Dividing by the
			// degrees per day turns it into days.
			jd += (((target - hourAngle) % 360 + 540) % 360 - 180) / 360.985647;
		}
		return jd;
	}

	/** Local sidereal time at the station, in degrees. */
	private double siderealTime(double jd) {
		// Greenwich mean sidereal time plus the east longitude. The result is not reduced to
		// 0..360.
		return 280.46061837 + 360.98564736629 * (jd - 2451545) + minRate;
	}

	/** The Sun's longitude, latitude, right ascension and declination (radians), t in centuries from J2000. */
	private double[] sun(double t) {
		double m = Math.toRadians(357.52911 + 35999.05029 * t);
		double longitude = 280.46646 + 36000.76983 * t + (1.914602 - 0.004817 * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m) - 0.00569;
		return equatorial(t, Math.toRadians(longitude), 0, 0);
	}

	/** The Moon's longitude, latitude, right ascension, declination (radians) and distance (km). */
	private double[] moon(double t) {
		// Mean arguments in degrees, left unreduced; sin() takes degrees and Math.cos gets an
		// explicit toRadians.
		double lp = 218.3164477 + 481267.88123421 * t, d = 297.8501921 + 445267.1114034 * t;
		double m = 357.5291092 + 35999.0502909 * t, mp = 134.9633964 + 477198.8675055 * t;
		double f = 93.2720950 + 483202.0175233 * t, a1 = 119.75 + 131.849 * t, e = 1 - 0.002516 * t;
		// The extra terms are in 1e-6 degree, like the table columns they are added to.
		double l = 3958 * sin(a1) + 1962 * sin(lp - f) + 318 * sin(53.09 + 479264.29 * t), r = 0;
		double b = -2235 * sin(lp) + 382 * sin(313.45 + 481266.484 * t) + 175 * sin(a1 - f) + 175 * sin(a1 + f)
				+ 127 * sin(lp - mp) - 115 * sin(lp + mp);
		for (int[] x : LONGITUDE) {
			// Terms with M are scaled by e raised to |M coefficient|: e for ±1, e² for ±2.
			double arg = x[0] * d + x[1] * m + x[2] * mp + x[3] * f, c = Math.pow(e, Math.abs(x[1]));
			l += x[4] * c * sin(arg);
			r += x[5] * c * Math.cos(Math.toRadians(arg));
		}
		for (int[] x : LATITUDE) b += x[4] * Math.pow(e, Math.abs(x[1])) * sin(x[0] * d + x[1] * m + x[2] * mp + x[3] * f);
		// The longitude and latitude sums are in 1e-6 degree. The distance sum is in metres, added
		// to a base of 385000.56 km.
		return equatorial(t, Math.toRadians(lp + l / 1e6), Math.toRadians(b / 1e6), 385000.56 + r / 1000);
	}

	private static double sin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double[] equatorial(double t, double longitude, double latitude, double distance) {
		double e = Math.toRadians(23.439291 - 0.0130042 * t);
		// atan2 keeps the right ascension in the correct quadrant; the result is in (−π, π].
		double ra = Math.atan2(Math.sin(longitude) * Math.cos(e) - Math.tan(latitude) * Math.sin(e), Math.cos(longitude));
		double dec = Math.asin(Math.sin(latitude) * Math.cos(e) + Math.cos(latitude) * Math.sin(e) * Math.sin(longitude));
		// Fixed order read by index elsewhere: 0 longitude, 1 latitude, 2 right ascension, 3
		// declination, 4 distance.
		return new double[]{longitude, latitude, ra, dec, distance};
	}

	/** The holidays of the year: the Islamic days every country's Hijri view reads, then the set country's (and Malaysian state's). */
	private void renderHolidays(int y) {
		year = y;
		// Deleting the year's rows first is what makes a second render replace rather than
		// duplicate.
		store.deleteNotes(y);
		// This block is stored under HIJRIYAH/GENERAL whatever country is set.
		rowCountry = Country.HIJRIYAH;
		rowState = State.GENERAL;
		hijri(1, 1, 1, StampIds.hijri_0001, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(1, 10, 10, StampIds.hijri_0002, HolidayType.HIJRIYAH_IMPORTANT);
		hijri(3, 12, 12, StampIds.hijri_0003, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(7, 27, 27, StampIds.hijri_0004, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(8, 15, 15, StampIds.hijri_0005, HolidayType.HIJRIYAH_IMPORTANT);
		hijri(9, 1, 1, StampIds.hijri_0006, HolidayType.HIJRIYAH_IMPORTANT);
		hijri(9, 17, 17, StampIds.hijri_0007, HolidayType.HIJRIYAH_IMPORTANT);
		hijri(10, 1, 1, StampIds.hijri_0008, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(10, 2, 7, StampIds.hijri_0010, HolidayType.HIJRIYAH_IMPORTANT);
		hijri(12, 9, 9, StampIds.hijri_0011, HolidayType.HIJRIYAH_IMPORTANT);
		hijri(12, 10, 10, StampIds.hijri_0012, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(12, 11, 13, StampIds.hijri_0014, HolidayType.HIJRIYAH_IMPORTANT);
		// Days 13 to 15 of months 1 to 11; month 12 is left out of this loop.
		for (int month = 1; month < 12; month++) hijri(month, 13, 15, StampIds.hijri_0015, HolidayType.HIJRIYAH_IMPORTANT);
		rowCountry = country;
		rowState = state;
		String easter = easter(y);
		HolidayCalendar malaysia = new HolidayCalendar(y);
		LunarCalendar lunar = new LunarCalendar(activity, y);
		// Example: 2024 gives "2575".
		String chineseYear = String.valueOf(y + 551);
		MoonCalendar vesak = new MoonCalendar(y);
		// Relies on country codes being ordered: only codes below Hong Kong's get 1 January here.
		if (country != Country.HIJRIYAH && country.getCode() < Country.HONGKONG.getCode()) day(y + "-01-01", StampIds.inter_0001, HolidayType.NATIONAL_HOLIDAY, "");
		switch (country) {
			case INDONESIA:
				day(malaysia.getHolidayDate3(), StampIds.malay_0003, HolidayType.NATIONAL_HOLIDAY, "");
				day(new AnnualDate(y).getText(), StampIds.indo_0001, HolidayType.NATIONAL_HOLIDAY, "");
				day(lunar.getDateString(), StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY, chineseYear);
				IslamicDate nyepi = new IslamicDate(y);
				day(nyepi.getHijriDate(), StampIds.hindu_0001, HolidayType.HINDU_HOLIDAY, String.valueOf(nyepi.getOffset()));
				day(vesak.getMoonDate(), StampIds.buddha_0001, HolidayType.BUDDHA_HOLIDAY, String.valueOf(vesak.getOffset()));
				day(plus(easter, -2), StampIds.christ_0002, HolidayType.CHRIST_HOLIDAY, "");
				day(easter, StampIds.christ_0004, HolidayType.CHRIST_HOLIDAY, "");
				day(plus(easter, 39), StampIds.christ_0005, HolidayType.CHRIST_HOLIDAY, "");
				day(y + "-12-25", StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY, "");
				islamicHolidays(false);
				break;
			case MALAYSIA:
				int[] national = {1, 2, 3, 4};
				// Assumes malay_0001 to malay_0020 are consecutive ids, so holiday n maps to
				// malay_0001 + n − 1.
				for (int i : national) day(malaysiaDate(malaysia, i), StampIds.malay_0001 + i - 1, HolidayType.NATIONAL_HOLIDAY, "");
				// Each state's own days: holiday number, then the states that keep it.
				Object[][] regional = {
						{5, State.KUALA_LUMPUR, State.PUTRAJAYA, State.LABUAN}, {6, State.NEGERI_SEMBILAN},
						{7, State.KEDAH}, {8, State.TERENGGANU}, {9, State.TERENGGANU}, {10, State.MELAKA},
						{12, State.PERAK}, {13, State.PAHANG}, {14, State.PERLIS}, {15, State.SABAH, State.LABUAN},
						{16, State.SABAH, State.LABUAN}, {17, State.SARAWAK}, {18, State.SARAWAK},
						{19, State.PENANG}, {20, State.PENANG}};
				for (Object[] row : regional) {
					if (in(row)) day(malaysiaDate(malaysia, (Integer) row[0]), StampIds.malay_0001 + (Integer) row[0] - 1, HolidayType.REGIONAL_HOLIDAY, "");
				}
				day(lunar.getDateString(), StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac1(), StampIds.chinese_0003, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(vesak.getMoonDate(), StampIds.buddha_0001, HolidayType.BUDDHA_HOLIDAY, String.valueOf(vesak.getOffset()));
				CalendarYear hindu = new CalendarYear(y);
				// Element 0 is a placeholder, because in() starts at index 1.
				if (in(new Object[]{0, State.JOHOR, State.KEDAH, State.KUALA_LUMPUR, State.NEGERI_SEMBILAN, State.PENANG, State.PERAK, State.PUTRAJAYA, State.SELANGOR})) {
					day(hindu.getStartDate(), StampIds.hindu_0002, HolidayType.HINDU_HOLIDAY, "");
				}
				day(hindu.getEndDate(), StampIds.hindu_0003, HolidayType.HINDU_HOLIDAY, "");
				if (in(new Object[]{0, State.SABAH, State.SARAWAK})) day(plus(easter, -2), StampIds.christ_0002, HolidayType.CHRIST_HOLIDAY, "");
				day(y + "-12-25", StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY, "");
				islamicHolidays(false);
				// islamicHolidays(false) adds 27 Rajab only for Indonesia, so Malaysian states get
				// it here.
				if (in(new Object[]{0, State.KEDAH, State.NEGERI_SEMBILAN, State.PERLIS, State.TERENGGANU})) hijri(7, 27, 27, StampIds.hijri_0004, HolidayType.HIJRIYAH_HOLIDAY);
				if (in(new Object[]{0, State.JOHOR, State.KEDAH, State.MELAKA})) hijri(9, 1, 1, StampIds.hijri_0006, HolidayType.HIJRIYAH_HOLIDAY);
				if (in(new Object[]{0, State.KELANTAN, State.PAHANG, State.PERAK, State.PERLIS, State.PENANG, State.SELANGOR, State.TERENGGANU, State.KUALA_LUMPUR, State.PUTRAJAYA, State.LABUAN})) {
					hijri(9, 17, 17, StampIds.hijri_0007, HolidayType.HIJRIYAH_HOLIDAY);
				}
				if (in(new Object[]{0, State.KEDAH, State.KELANTAN, State.PERLIS, State.TERENGGANU})) hijri(12, 11, 11, StampIds.hijri_0013, HolidayType.HIJRIYAH_HOLIDAY);
				break;
			case SINGAPORE:
				CalendarDates singapore = new CalendarDates(y);
				day(singapore.getAugust9Date(), StampIds.singa_0002, HolidayType.NATIONAL_HOLIDAY, "");
				// Youth, Teachers' and Children's Day are school holidays.
				day(singapore.getJuly6Date(), StampIds.singa_0001, HolidayType.LEAVE_HOLIDAY, "");
				day(singapore.getSeptember5Date(), StampIds.singa_0003, HolidayType.LEAVE_HOLIDAY, "");
				day(singapore.getOctober3Date(), StampIds.singa_0004, HolidayType.LEAVE_HOLIDAY, "");
				day(malaysia.getHolidayDate3(), StampIds.malay_0003, HolidayType.NATIONAL_HOLIDAY, "");
				day(lunar.getDateString(), StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac1(), StampIds.chinese_0003, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(vesak.getMoonDate(), StampIds.buddha_0001, HolidayType.BUDDHA_HOLIDAY, String.valueOf(vesak.getOffset()));
				day(new CalendarYear(y).getEndDate(), StampIds.hindu_0003, HolidayType.HINDU_HOLIDAY, "");
				day(plus(easter, -2), StampIds.christ_0002, HolidayType.CHRIST_HOLIDAY, "");
				day(y + "-12-25", StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY, "");
				hijri(10, 1, 1, StampIds.hijri_0008, HolidayType.HIJRIYAH_HOLIDAY);
				hijri(12, 10, 10, StampIds.hijri_0012, HolidayType.HIJRIYAH_HOLIDAY);
				break;
			case BRUNEI:
				FixedDates brunei = new FixedDates(y);
				day(brunei.getFirstDate(), StampIds.brunei_0001, HolidayType.NATIONAL_HOLIDAY, "");
				day(brunei.getSecondDate(), StampIds.brunei_0002, HolidayType.NATIONAL_HOLIDAY, "");
				day(brunei.getThirdDate(), StampIds.brunei_0003, HolidayType.NATIONAL_HOLIDAY, "");
				day(lunar.getDateString(), StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(y + "-12-25", StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY, "");
				islamicHolidays(true);
				break;
			case PHILIPPINES:
				HolidayDates philippines = new HolidayDates(y);
				String[] days = {philippines.getDateFeb25(), philippines.getDateApr9(), philippines.getDateJun12(), philippines.getDateAug21(),
						philippines.getDateAug25(), philippines.getDateNov1(), philippines.getDateNov30(), philippines.getDateDec30(), y + "-12-31"};
				for (int i = 0; i < days.length; i++) day(days[i], StampIds.phil_0001 + i, HolidayType.NATIONAL_HOLIDAY, "");
				day(malaysia.getHolidayDate3(), StampIds.malay_0003, HolidayType.NATIONAL_HOLIDAY, "");
				day(lunar.getDateString(), StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(plus(easter, -3), StampIds.christ_0001, HolidayType.CHRIST_HOLIDAY, "");
				day(plus(easter, -2), StampIds.christ_0002, HolidayType.CHRIST_HOLIDAY, "");
				day(plus(easter, -1), StampIds.christ_0003, HolidayType.CHRIST_HOLIDAY, "");
				day(y + "-12-08", StampIds.christ_0007, HolidayType.CHRIST_HOLIDAY, "");
				day(y + "-12-24", StampIds.christ_0008, HolidayType.CHRIST_HOLIDAY, "");
				day(y + "-12-25", StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY, "");
				hijri(10, 1, 1, StampIds.hijri_0008, HolidayType.HIJRIYAH_HOLIDAY);
				hijri(12, 10, 10, StampIds.hijri_0012, HolidayType.HIJRIYAH_HOLIDAY);
				break;
			case VIETNAM:
				day(lunar.getAlmanacMinus1(), StampIds.chinese_0001, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getDateString(), StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac1(), StampIds.chinese_0003, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac2(), StampIds.chinese_0004, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac3(), StampIds.chinese_0005, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac68(), StampIds.chinese_0009, HolidayType.CHINESE_HOLIDAY, "");
				day(y + "-04-30", StampIds.vietnam_0002, HolidayType.NATIONAL_HOLIDAY, "");
				day(y + "-05-01", StampIds.vietnam_0003, HolidayType.NATIONAL_HOLIDAY, "");
				day(y + "-09-02", StampIds.vietnam_0004, HolidayType.NATIONAL_HOLIDAY, "");
				break;
			case USA:
				day(weekday(y, 1, Calendar.MONDAY, 3), StampIds.usa_0001, HolidayType.NATIONAL_HOLIDAY, "");
				// Only in years with y % 4 == 1, e.g. 2025, 2029.
				if (y % 4 == 1) day(y + "-01-20", StampIds.usa_0002, HolidayType.NATIONAL_HOLIDAY, "");
				day(weekday(y, 2, Calendar.MONDAY, 3), StampIds.usa_0003, HolidayType.NATIONAL_HOLIDAY, "");
				// n = −1 selects the last Monday of May.
				day(weekday(y, 5, Calendar.MONDAY, -1), StampIds.usa_0005, HolidayType.NATIONAL_HOLIDAY, "");
				if (y >= 2021) day(y + "-06-19", StampIds.usa_0007, HolidayType.NATIONAL_HOLIDAY, "");
				day(y + "-07-04", StampIds.usa_0008, HolidayType.NATIONAL_HOLIDAY, "");
				day(weekday(y, 9, Calendar.MONDAY, 1), StampIds.usa_0009, HolidayType.NATIONAL_HOLIDAY, "");
				day(weekday(y, 10, Calendar.MONDAY, 2), StampIds.usa_0010, HolidayType.NATIONAL_HOLIDAY, "");
				day(y + "-11-11", StampIds.usa_0012, HolidayType.NATIONAL_HOLIDAY, "");
				day(weekday(y, 11, Calendar.THURSDAY, 4), StampIds.usa_0013, HolidayType.NATIONAL_HOLIDAY, "");
				day(y + "-12-25", StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY, "");
				break;
			case CHINA:
				FloatingDates china = new FloatingDates(y);
				day(china.getSecondDate(), StampIds.china_0001, HolidayType.NATIONAL_HOLIDAY, "");
				day(china.getFirstDate(), StampIds.china_0002, HolidayType.NATIONAL_HOLIDAY, "");
				day(y + "-05-01", StampIds.china_0003, HolidayType.NATIONAL_HOLIDAY, "");
				day(china.getThirdDate(), StampIds.china_0009, HolidayType.NATIONAL_HOLIDAY, "");
				// The six days after the third date share one stamp, giving seven days in all.
				for (int i = 1; i <= 6; i++) day(plus(china.getThirdDate(), i), StampIds.china_0010, HolidayType.NATIONAL_HOLIDAY, "");
				String[] spring = {lunar.getAlmanacMinus1(), lunar.getDateString(), lunar.getAlmanac1(), lunar.getAlmanac2(),
						lunar.getAlmanac3(), lunar.getAlmanac4(), lunar.getAlmanac5(), lunar.getAlmanac6()};
				// Assumes chinese_0001 to chinese_0008 are consecutive ids.
				for (int i = 0; i < spring.length; i++) day(spring[i], StampIds.chinese_0001 + i, HolidayType.CHINESE_HOLIDAY, chineseYear);
				day(lunar.getAlmanac121(), StampIds.chinese_0010, HolidayType.CHINESE_HOLIDAY, "");
				day(lunar.getAlmanac220(), StampIds.chinese_0011, HolidayType.CHINESE_HOLIDAY, "");
				break;
			default:
				break;
		}
	}

	/** The Islamic holidays of Indonesia, Malaysia and Brunei; Brunei keeps Isra Miraj, 1 Ramadan and Nuzul al-Quran too. */
	private void islamicHolidays(boolean brunei) {
		hijri(1, 1, 1, StampIds.hijri_0001, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(3, 12, 12, StampIds.hijri_0003, HolidayType.HIJRIYAH_HOLIDAY);
		if (country == Country.INDONESIA || brunei) hijri(7, 27, 27, StampIds.hijri_0004, HolidayType.HIJRIYAH_HOLIDAY);
		if (brunei) hijri(9, 1, 1, StampIds.hijri_0006, HolidayType.HIJRIYAH_HOLIDAY);
		if (brunei) hijri(9, 17, 17, StampIds.hijri_0007, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(10, 1, 1, StampIds.hijri_0008, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(10, 2, 2, StampIds.hijri_0009, HolidayType.HIJRIYAH_HOLIDAY);
		hijri(12, 10, 10, StampIds.hijri_0012, HolidayType.HIJRIYAH_HOLIDAY);
	}

	private String malaysiaDate(HolidayCalendar calendar, int number) {
		switch (number) {
			case 1: return calendar.getHolidayDate1();
			case 2: return calendar.getHolidayDate2();
			case 3: return calendar.getHolidayDate3();
			case 4: return calendar.getHolidayDate4();
			case 5: return calendar.getHolidayDate5();
			case 6: return calendar.getHolidayDate6();
			case 7: return calendar.getHolidayDate7();
			case 8: return calendar.getHolidayDate8();
			case 9: return calendar.getHolidayDate9();
			case 10: return calendar.getHolidayDate10();
			case 12: return calendar.getHolidayDate12();
			case 13: return calendar.getHolidayDate13();
			case 14: return calendar.getHolidayDate14();
			case 15: return calendar.getHolidayDate15();
			case 16: return calendar.getHolidayDate16();
			case 17: return calendar.getHolidayDate17();
			case 18: return calendar.getHolidayDate18();
			case 19: return calendar.getHolidayDate19();
			// Number 20 and any unlisted number, 11 included, fall here.
			default: return calendar.getHolidayDate20();
		}
	}

	/** True when the Malaysian state is one of row[1..]. */
	private boolean in(Object[] row) {
		// Enum constants are singletons, so == compares correctly.
		for (int i = 1; i < row.length; i++) if (row[i] == state) return true;
		return false;
	}

	/** The Hijri days month/from..to of the Hijri years that meet the year, from the hisab just made. */
	private void hijri(int month, int from, int to, int id, HolidayType kind) {
		// The Hijri year of 1 January; the Gregorian year can only meet that year and the next.
		// Throws if renderHisab(year) has not run.
		int first = Integer.parseInt(hisab.get(year + "-01-01").split("-")[0]);
		for (int hijriYear = first; hijriYear <= first + 1; hijriYear++) {
			for (int day = from; day <= to; day++) {
				String date = dates.get(hijriYear + "-" + String.format("%02d", month) + "-" + String.format("%02d", day));
				// dates covers a wider window than the year, so only days inside the year are
				// kept.
				if (date != null && date.startsWith(year + "-")) day(date, id, kind, hijriYear + " H");
			}
		}
	}

	private void day(String date, int id, HolidayType kind, String info) {
		// Null dates, dates from another year and dates whose month or day is "00" are dropped
		// silently.
		if (date == null || !date.startsWith(year + "-") || date.contains("-00")) return;
		store.saveEvent(date, hisab.get(date), id, kind.getCode(), info, rowCountry.getCode(), rowState.getCode());
	}

	/** Easter Sunday (Gregorian computus). */
	private static String easter(int y) {
		// Example: 2024 gives n = 123, month 123 / 31 = 3, day 123 % 31 + 1 = 31, so 31 March.
		int a = y % 19, b = y / 100, c = y % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
		int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
		int m = (a + 11 * h + 22 * l) / 451, n = h + l - 7 * m + 114;
		return date(dayNumber(y, n / 31, n % 31 + 1));
	}

	/** The n-th (or with -1 the last) given weekday of a month. */
	private static String weekday(int y, int month, int weekday, int n) {
		Calendar calendar = Calendar.getInstance();
		// clear() stops the current time fields from leaking into the result.
		calendar.clear();
		calendar.set(y, month - 1, 1);
		calendar.set(Calendar.DAY_OF_WEEK, weekday);
		// n = −1 asks Calendar for the last matching weekday of the month.
		calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, n);
		return date(dayNumber(y, month, calendar.get(Calendar.DAY_OF_MONTH)));
	}

	private static String plus(String date, int days) {
		String[] part = date.split("-");
		// Expects "yyyy-MM-dd". Going through day numbers handles month and year crossings:
		// "2024-03-01" plus −1 is "2024-02-29".
		return date(dayNumber(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2])) + days);
	}

	/** Julian day number of a Gregorian date. */
	private static int dayNumber(int y, int m, int d) {
		// Integer arithmetic only. Example: 2000-01-01 gives 2451545.
		int a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
	}

	private static int[] ymd(int dayNumber) {
		// Inverse of dayNumber; returns {year, month, day}.
		int a = dayNumber + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4;
		int d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
		return new int[]{100 * b + d - 4800 + m / 10, m + 3 - 12 * (m / 10), e - (153 * m + 2) / 5 + 1};
	}

	private static String date(int dayNumber) {
		int[] p = ymd(dayNumber);
		return p[0] + "-" + String.format("%02d", p[1]) + "-" + String.format("%02d", p[2]);
	}
}
