package app.calendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.calendar.Country;
import app.calendar.HolidayType;
import app.calendar.State;
import app.calendar.db.DataStore;
import app.calendar.db.Holiday;
import app.resources.StampIds;

@RunWith(RobolectricTestRunner.class)
public class ChartRendererTest {

	private Activity activity;
	private DataStore store;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Activity.class).get();
		store = new DataStore(activity);
	}

	@After
	public void close() {
		store.close();
	}

	/** Renders as CalendarSyncTask.renderCalendar does, for a station. */
	private void render(Country country, State state, double latitude, double longitude, double timezone, int start) {
		PrefStore prefs = new PrefStore(activity);
		prefs.putCountry(country);
		prefs.putState(state);
		ChartRenderer renderer = new ChartRenderer(activity);
		renderer.setMaxRate(latitude);
		renderer.setMinRate(longitude);
		renderer.setLastRate(timezone);
		renderer.setTextHeight(10);
		renderer.render(2024, start);
		// The store is opened only after rendering; tests close it before each further render.
		store.open();
	}

	private void renderJakarta() {
		render(Country.INDONESIA, State.GENERAL, -6.1754, 106.8272, 7, 0);
	}

	@Test
	public void eachHijriMonthOf2024StartsByNeoMabimsAtJakarta() {
		renderJakarta();
		// Conjunction 11 Jan 11:57 UTC is after Jakarta's sunset: Rajab 1445 starts two days on.
		// 1 Ramadan 1445: conjunction 10 Mar 2024 09:00 UTC (16:00 WIB), before sunset (about
		// 18:08 WIB), but the Moon stands under 1 degree high there (< 3): Sha'ban is completed
		// to 30 days, so 1 Ramadan is 12 March. The others are the Indonesian dates (Isra Miraj 8
		// Feb, Idul Fitri 10 Apr, Idul Adha 17 Jun, 1 Muharram 7 Jul, Maulid 16 Sep).
		String[][] starts = {{"2024-01-13", "1445-07-01"}, {"2024-02-11", "1445-08-01"}, {"2024-03-12", "1445-09-01"},
				{"2024-04-10", "1445-10-01"}, {"2024-05-10", "1445-11-01"}, {"2024-06-08", "1445-12-01"},
				{"2024-07-07", "1446-01-01"}, {"2024-08-06", "1446-02-01"}, {"2024-09-05", "1446-03-01"},
				{"2024-10-04", "1446-04-01"}, {"2024-11-03", "1446-05-01"}, {"2024-12-03", "1446-06-01"}};
		// The Gregorian date is the failure message; the Hijri date is what getDateForKey must
		// return.
		for (String[] start : starts) assertEquals(start[0], start[1], store.getDateForKey(start[0]));
		// Sha'ban began 11 February, so 11 March is its 30th day: 19 days of February and 11 of
		// March.
		assertEquals("1445-08-30", store.getDateForKey("2024-03-11"));
		// The months around the year are there for the readers' month lookups.
		assertEquals("2023-12-01", store.getDateForValue("1445-05-17"));
		// 30 Rajab 1446 on 30 January 2025 puts 1 Rajab on 1 January, past the rendered year.
		assertEquals("1446-07-30", store.getDateForKey("2025-01-30"));
	}

	@Test
	public void rabiulAkhir1446StartsADayLaterAtJayapura() {
		// Conjunction 2 Oct 2024 18:50 UTC. At Jayapura's sunset on 3 Oct (about 08:30 UTC) the
		// geocentric elongation is still under 6.4 degrees; at Jakarta's (about 10:47 UTC), over 7.
		renderJakarta();
		assertEquals("1446-04-01", store.getDateForKey("2024-10-04"));
		store.close();
		render(Country.INDONESIA, State.GENERAL, -2.5337, 140.7181, 9, 0);
		// Jayapura, at UTC+9, starts the month a day later, so 4 October is still 30 Rabiul Awal.
		assertEquals("1446-03-30", store.getDateForKey("2024-10-04"));
		assertEquals("1446-04-01", store.getDateForKey("2024-10-05"));
	}

	private void assertHoliday(String date, Country country, State state, int id, HolidayType kind) {
		for (Holiday holiday : (List<Holiday>) store.listEventsFor(date, country.getCode(), state.getCode())) {
			if (holiday.getType() == id) {
				// getYear holds the HolidayType code and getInfo the Hijri date stored for that
				// day.
				assertEquals(date, kind.getCode(), holiday.getYear());
				assertEquals(date, store.getDateForKey(date), holiday.getInfo());
				return;
			}
		}
		throw new AssertionError(date + " has no holiday " + Integer.toHexString(id));
	}

	@Test
	public void indonesianYearHasItsFixedIslamicChristianAndChineseDays() {
		renderJakarta();
		Country id = Country.INDONESIA;
		State all = State.GENERAL;
		assertHoliday("2024-01-01", id, all, StampIds.inter_0001, HolidayType.NATIONAL_HOLIDAY);
		assertHoliday("2024-08-17", id, all, StampIds.indo_0001, HolidayType.NATIONAL_HOLIDAY);
		assertHoliday("2024-04-10", id, all, StampIds.hijri_0008, HolidayType.HIJRIYAH_HOLIDAY);
		// 10 Dhul Hijjah: the month began 8 June, nine days before.
		assertHoliday("2024-06-17", id, all, StampIds.hijri_0012, HolidayType.HIJRIYAH_HOLIDAY);
		assertHoliday("2024-07-07", id, all, StampIds.hijri_0001, HolidayType.HIJRIYAH_HOLIDAY);
		// Easter 2024 is 31 March: Good Friday 29 March, Ascension 9 May.
		assertHoliday("2024-03-29", id, all, StampIds.christ_0002, HolidayType.CHRIST_HOLIDAY);
		assertHoliday("2024-05-09", id, all, StampIds.christ_0005, HolidayType.CHRIST_HOLIDAY);
		assertHoliday("2024-12-25", id, all, StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY);
		assertHoliday("2024-02-10", id, all, StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY);
		assertHoliday("2024-03-11", id, all, StampIds.hindu_0001, HolidayType.HINDU_HOLIDAY);
		assertHoliday("2024-05-23", id, all, StampIds.buddha_0001, HolidayType.BUDDHA_HOLIDAY);
		// The Hijri view's important days: 1 Ramadan, as the converter reads it.
		Holiday ramadan = store.findSession("2024-03-12");
		assertEquals(StampIds.hijri_0006, ramadan.getType());
		assertEquals(HolidayType.HIJRIYAH_IMPORTANT.getCode(), ramadan.getYear());
		// The screens show the stored id through the resources.
		assertEquals("First Day of Ramadan", activity.getString(ramadan.getType()));
	}

	@Test
	public void selangorYearHasNationalStateIslamicChristianAndChineseDays() {
		render(Country.MALAYSIA, State.SELANGOR, 3.139, 101.6869, 8, 0);
		Country my = Country.MALAYSIA;
		State selangor = State.SELANGOR;
		assertHoliday("2024-08-31", my, selangor, StampIds.malay_0002, HolidayType.NATIONAL_HOLIDAY);
		assertHoliday("2024-09-16", my, selangor, StampIds.malay_0004, HolidayType.NATIONAL_HOLIDAY);
		assertHoliday("2024-04-10", my, selangor, StampIds.hijri_0008, HolidayType.HIJRIYAH_HOLIDAY);
		assertHoliday("2024-04-11", my, selangor, StampIds.hijri_0009, HolidayType.HIJRIYAH_HOLIDAY);
		// Nuzul al-Quran, 17 Ramadan 1445, is a Selangor holiday; Good Friday only Sabah's and Sarawak's.
		assertHoliday("2024-03-28", my, selangor, StampIds.hijri_0007, HolidayType.HIJRIYAH_HOLIDAY);
		assertEquals(0, store.listEventsFor("2024-03-29", my.getCode(), selangor.getCode()).size());
		assertHoliday("2024-12-25", my, selangor, StampIds.christ_0009, HolidayType.CHRIST_HOLIDAY);
		assertHoliday("2024-02-10", my, selangor, StampIds.chinese_0002, HolidayType.CHINESE_HOLIDAY);
		assertHoliday("2024-02-11", my, selangor, StampIds.chinese_0003, HolidayType.CHINESE_HOLIDAY);
	}

	private int count(String table) {
		Cursor cursor = store.getDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void aSecondRenderReplacesTheYearsRows() {
		// The first-run sync passes start 1: the year before is rendered too.
		render(Country.HIJRIYAH, State.GENERAL, -2.5337, 140.7181, 9, 1);
		// Start 1 also filled the year before, so a mid-2023 date has a Hijri row.
		assertNotEquals("0000-00-00", store.getDateForKey("2023-06-15"));
		int holidays = count("tblHoliday");
		// 15 Rabiul Akhir 1446 is 19 October at Jayapura, 18 October at Jakarta.
		assertEquals(1, store.listEventsFor("2024-10-19", 0, 0).size());
		store.close();
		render(Country.HIJRIYAH, State.GENERAL, -6.1754, 106.8272, 7, 1);
		// The Jakarta render replaced the Jayapura rows instead of adding to them, so the count is
		// unchanged.
		assertEquals(0, store.listEventsFor("2024-10-19", 0, 0).size());
		assertEquals(holidays, count("tblHoliday"));
		assertEquals("1446-04-01", store.getDateForKey("2024-10-04"));
	}
}
