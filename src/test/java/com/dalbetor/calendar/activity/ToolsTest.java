package com.dalbetor.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.calendar.Country;
import app.calendar.State;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.calendar.model.IndexedLabel;
import com.dalbetor.world.calendar.R;

/** The Tools page's date converter, date calculator and holiday finder. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/** As the first start does: stations and notes, then the hisab and holidays of this year. */
	@Before
	public void seed() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		InitialDataTask task = new InitialDataTask(a);
		task.listener = p -> {};
		task.execute();
		sync(a, Country.INDONESIA, State.GENERAL);
	}

	static void sync(Activity a, Country country, State state) {
		CalendarSyncTask sync = new CalendarSyncTask(a, country, state, 1, false);
		sync.listener = done -> {};
		sync.execute(new String[]{""});
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	static void pickYear(Spinner spinner, List<IndexedLabel> years, int year) {
		for (int i = 0; i < years.size(); i++) if (years.get(i).getId() == year) pick(spinner, i);
	}

	/** The result list as the user reads it: "# section" headers and "title: caption" rows. */
	static String shown(Activity activity) {
		android.widget.Adapter list = ((ListView) activity.findViewById(R.id.lvwDateResult)).getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItem(i);
			text.append(row instanceof Map ? ((Map) row).get("TITLE") + ": " + ((Map) row).get("CAPTION") : "# " + row).append('\n');
		}
		return text.toString();
	}

	static void assertShows(String text, String... lines) {
		for (String line : lines) assertTrue(line + " in\n" + text, text.contains(line + "\n"));
	}

	@Test
	public void converterShowsADayInEveryCalendar() {
		DateConvertActivity a = Robolectric.buildActivity(DateConvertActivity.class).setup().get();
		idle();
		// A year away from the rendered one runs its hisab first.
		pickYear(a.yearSpinner, a.yearItems, 2024);
		pick(a.monthSpinner, 2);
		pick(a.daySpinner, 11);
		// 12 March 2024 is a Tuesday, Selasa Pon of wuku Langkir; the Moon was under 3 degrees at
		// Bandung's sunset on 10 March, so 1 Ramadan 1445 is 12 March; 2024 is a Wood Dragon year.
		assertShows(shown(a), "# Gregorian", "Date: 12 March 2024", "Day: Tuesday", "Zodiac: Pisces",
				"Chinese zodiac: Dragon Wood", "# Hijri", "Date: 1 Ramadan 1445", "# Javanese", "Date: 1 Pasa 1957",
				"Pasaran: Pon", "Wuku: Langkir", "Year: Jimawal", "Neptu: Selasa (3) + Pon (7) = 10", "# Sundanese",
				"Candra date: 10 (Kresnapaksa) Kasalapan 1960", "Surya date: 21 Katilu 1946");
		// 17 August 2024 (12 Safar 1446): the Indonesian holiday and the yearly important day.
		pick(a.monthSpinner, 7);
		pick(a.daySpinner, 16);
		assertShows(shown(a), "Day: Saturday", "Independence Day (Indonesia): ", "Hari Proklamasi Kemerdekaan RI: ",
				"Date: 12 Safar 1446", "Pasaran: Legi");
	}

	@Test
	public void calculatorGivesTheSpanBetweenTwoDates() {
		DateCalcActivity a = Robolectric.buildActivity(DateCalcActivity.class).setup().get();
		idle();
		span(a, 2024, 1, 1, 2024, 12, 31);
		// 2024-01-01 to 2024-12-31: 366 - 1 days; January to November are whole, 30 days remain.
		assertShows(shown(a), "Years: 0", "Months: 11", "Days: 365", "Complete: 0 Years 11 Months 30 Days");
		// A month pick rebuilds the day list: February 2026 offers 28 days.
		pickYear(a.firstYearSpinner, a.firstYearList, 2026);
		pick(a.firstMonthSpinner, 1);
		assertEquals(28, a.firstDaySpinner.getCount());
		pickYear(a.firstYearSpinner, a.firstYearList, 2000);
		// From February 2000, 2026-03-20 to 2040-03-20, across 2038: 14 * 365 days and the leap days of 2028 to 2040.
		span(a, 2026, 3, 20, 2040, 3, 20);
		assertShows(shown(a), "Days: 5114");
		// March 2024 to March 2025 is a whole year of 365 days, though 2024 has 366.
		span(a, 2024, 3, 1, 2025, 3, 1);
		assertShows(shown(a), "Complete: 1 Years 0 Months 0 Days");
	}

	/** Picks the first and last date of the calculator as a user does. */
	private static void span(DateCalcActivity a, int firstYear, int firstMonth, int firstDay, int lastYear, int lastMonth, int lastDay) {
		pickYear(a.firstYearSpinner, a.firstYearList, firstYear);
		pick(a.firstMonthSpinner, firstMonth - 1);
		pick(a.firstDaySpinner, firstDay - 1);
		pickYear(a.lastYearSpinner, a.lastYearList, lastYear);
		pick(a.monthLastSpinner, lastMonth - 1);
		pick(a.dayLastSpinner, lastDay - 1);
	}

	@Test
	public void holidayFinderGivesTheDateOfAHolidayInAYear() {
		assertShows(findChristmas2024(), "# Christmas Day", "Date: 25 December 2024", "Day: Wednesday");
		// Malaysia's holidays are stored under the chosen state, where the finder looks too.
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		AppSettings prefs = new AppSettings(other);
		prefs.setCalendarType(Country.MALAYSIA);
		prefs.setCalendarRegion(State.SELANGOR);
		sync(other, Country.MALAYSIA, State.SELANGOR);
		assertShows(findChristmas2024(), "# Christmas Day", "Date: 25 December 2024");
		// The USA keeps no Hijri holidays: the Islamic type finds none, and the names stay pickable.
		prefs.setCalendarType(Country.USA);
		prefs.setCalendarRegion(State.GENERAL);
		sync(other, Country.USA, State.GENERAL);
		FindHolidayActivity a = Robolectric.buildActivity(FindHolidayActivity.class).setup().get();
		idle();
		pick(a.typeSpinner, 1);
		pick(a.nameSpinner, 1);
		assertTrue(shown(a).contains("Date: "));
	}

	static String findChristmas2024() {
		FindHolidayActivity a = Robolectric.buildActivity(FindHolidayActivity.class).setup().get();
		idle();
		pickYear(a.yearSpinner, a.yearItems, 2024);
		for (int i = 0; i < a.tempItems.size(); i++) if (a.tempItems.get(i).getId() == R.string.christ_0009) pick(a.nameSpinner, i);
		return shown(a);
	}
}
