package com.dalbetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.Country;
import app.calendar.State;
import app.calendar.db.DataStore;
import app.calendar.db.Holiday;
import app.resources.StampIds;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.world.calendar.R;

/** The start from the launcher, first run and a later launch, as StartApp runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class StartTest {

	@Test
	public void firstRunSeedsAndReachesTheMonthThenLaterLaunchesGoStraightThere() throws Exception {
		// This makes the first station list get OK with nothing picked, which brings up the
		// warning asserted below.
		StartApp.noStationOnce = true;
		ActivityController<? extends Activity> first = StartApp.launch("test");
		Activity main = first.get();
		// OK on the station list with none picked gave the warning, whose OK reopened the list.
		String warning = main.getString(R.string.caption_error_select_location);
		// All dialogs ever shown are searched, since the warning is gone again before MainActivity
		// is reached.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.txtMessage) != null
				&& warning.equals(((TextView) d.findViewById(R.id.txtMessage)).getText().toString())));
		assertTrue(main instanceof MainActivity);
		LocalDate today = LocalDate.now();
		// The month button shows the English month name in capitals, e.g. AUGUST.
		assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toUpperCase(), ((TextView) main.findViewById(R.id.btnMonth)).getText().toString());
		GridView grid = main.findViewById(R.id.grdCalendar);
		assertTrue(grid.isShown());
		List<Object> days = new ArrayList<>();
		// Only the presence of each day of this month is checked, so the grid may hold other cells
		// too.
		for (int i = 0; i < grid.getChildCount(); i++) days.add(grid.getChildAt(i).getTag(R.string.tag_date_masehi));
		for (int d = 1; d <= today.lengthOfMonth(); d++) assertTrue(days.contains(today.withDayOfMonth(d).toString()));

		// The user chose Indonesia and DKI Jakarta; the wizard seeded the 40 Indonesian stations,
		// the splash's sync made this year's hisab (a row a day) and holidays; alarms are set.
		AppSettings settings = new AppSettings(main);
		assertEquals(Country.INDONESIA, settings.getCalendarType());
		assertEquals("031.00.00.0000", settings.getRegion());
		DataStore store = new DataStore(main);
		store.open();
		assertEquals(40, store.listStations(Country.INDONESIA.getCode()).size());
		int year = today.getYear();
		// There is one hisab row per day of the current year: 365, or 366 in a leap year.
		assertEquals(today.lengthOfYear(), store.listSettings(year).size());
		assertTrue(hasHoliday(store, year + "-01-01", StampIds.inter_0001));
		assertTrue(hasHoliday(store, year + "-08-17", StampIds.indo_0001));
		// Today's popup lists the day's notes; one for today makes it show whatever the date.
		store.insertNote(String.format("0000-%02d-%02d", today.getMonthValue(), today.getDayOfMonth()), "Note", "");
		store.close();
		// Any scheduled alarm passes; their times and count are not checked.
		assertFalse(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

		first.pause().stop().destroy();
		// The list is cleared so the assertion below sees the second launch only.
		StartApp.screens.clear();
		StartApp.launch("test");
		// No wizard dialog: the splash, today's popup and the main calendar.
		assertEquals(Arrays.asList("WizardBegin", "WizardSplash", "dialog", "MainActivity", "MainActivity, Calendar page"), StartApp.screens);
	}

	private static boolean hasHoliday(DataStore store, String date, int id) {
		for (Object h : store.listEventsFor(date, Country.INDONESIA.getCode(), State.GENERAL.getCode()))
			if (((Holiday) h).getType() == id) return true;
		return false;
	}
}
