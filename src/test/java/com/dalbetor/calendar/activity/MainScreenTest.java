/*
 * Drives MainActivity under Robolectric after seeding data the way a first run does. start() runs
 * the seeding and calendar sync tasks inline, stores the chosen month and year in AppSettings, and
 * only then builds the activity. The open, texts, rows and cell helpers tap drawer pages, collect
 * visible strings in layout order and find grid cells by their Gregorian date tag, so the tests
 * can assert on plain strings. Tests that switch calendar mode, year or month write through the
 * shared prefs field and then call onTextEntered("Complete") before they reopen a page.
 */
package com.dalbetor.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.calendar.Country;
import app.calendar.State;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.calendar.ui.WeekFragment;
import com.dalbetor.world.calendar.R;

/** The main screen, its start-up popup, month calendar, day details, holiday list and important days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainScreenTest {

	/**
	 * Set by start(), or directly by the restore test; later steps change settings through it
	 * after the activity exists.
	 */
	private AppSettings prefs;

	/** First run as the wizard and splash do it (Indonesia): seed, select the month, render the year; then the main screen. */
	private MainActivity start(int year, int month, int noShowDialog) throws Exception {
		// Makes AsyncTask work run inline on the calling thread, so seeding and sync have finished
		// before MainActivity is built.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A bare activity serves only as the Context for the tasks and AppSettings.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		InitialDataTask seed = new InitialDataTask(a);
		seed.listener = p -> {};
		seed.execute();
		prefs = new AppSettings(a);
		prefs.setDailyJava(1);
		prefs.setDailySunda(1);
		prefs.setSelectedMonth(month);
		prefs.setSelectedYear(year);
		// Builds the selected year's hisab and holidays for Indonesia's general region, which the
		// month page and holiday lists read.
		CalendarSyncTask sync = new CalendarSyncTask(a, Country.INDONESIA, State.GENERAL, 0, year, false);
		sync.listener = t -> {};
		sync.execute(new String[]{""});
		// Flushes main-thread work that the tasks posted.
		ShadowLooper.idleMainLooper();
		// A noshowdialog value of 1 suppresses the start-up popup; startUpPopupListsTodaysHolidays
		// checks this and gets the popup only from an activity built without the extra.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("noshowdialog", noShowDialog)).setup().get();
	}

	/**
	 * Moves the paused main looper's clock forward by ms, so delayed posts run; each drawer tap
	 * here waits 500 ms.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps a page in the menu drawer and returns the page shown. */
	private static Fragment open(MainActivity m, int id) {
		// indexOfTheme turns a page id into its drawer position.
		m.drawerMenuList.performItemClick(null, m.indexOfTheme(id), 0);
		idle(500);
		// Neighbouring pages kept by the pager also have views, so the visible-hint check picks
		// the page actually shown; returns null when no fragment matches.
		for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f != null && f.getUserVisibleHint() && f.getView() != null) return f;
		return null;
	}

	/** The texts of a view tree, in order. */
	private static List<String> texts(View v, List<String> out) {
		// Walks the tree depth-first, parent before children, so labels come in layout order; the
		// tests rely on this when they read the entry just before a name with indexOf(name) - 1.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	private static List<String> texts(View v) {
		return texts(v, new ArrayList<String>());
	}

	/** The calendar cell tagged with a Gregorian date. */
	private static View cell(GridView grid, String date) {
		// Only cells the grid has laid out are searched; returns null when the date is not in the
		// shown month.
		for (int i = 0; i < grid.getChildCount(); i++) if (date.equals(grid.getChildAt(i).getTag(R.string.tag_date_masehi))) return grid.getChildAt(i);
		return null;
	}

	@Test
	public void drawerPagesMonthAndYearTodayAndBack() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		// Switches off drawer entry 109 before the activity reads its settings; the drawer texts
		// are then checked for the missing "Map".
		new AppSettings(a).setMenuEnabled(109, 0);
		MainActivity m = start(2024, 8, 1);
		List<String> drawer = texts(m.drawerMenuList);
		assertTrue(drawer.contains("Holiday"));
		assertFalse(drawer.contains("Map"));
		assertTrue(open(m, 102) instanceof WeekFragment);
		// The month drawer: January.
		open(m, 101);
		// The month and year buttons both fill the same lvwDrawerMonth list, and position 0 of the
		// month list is January.
		m.monthButton.performClick();
		((ListView) m.findViewById(R.id.lvwDrawerMonth)).performItemClick(null, 0, 0);
		idle(500);
		assertEquals("JANUARY", m.monthButton.getText().toString());
		assertTrue(texts(open(m, 101).getView()).contains("New Year's Day "));
		// The year drawer: 2025 is rendered, and its Isra Miraj (27 Rajab 1446) is on 27 January.
		m.yearButton.performClick();
		ListView years = (ListView) m.findViewById(R.id.lvwDrawerMonth);
		// Position 125 is expected to hold 2025, as the next assertion checks.
		years.performItemClick(null, 125, 0);
		idle(500);
		assertEquals("2025", m.yearButton.getText().toString());
		List<String> list = texts(open(m, 101).getView().findViewById(R.id.lvwHolidayInfo));
		// Holiday rows show the day number immediately before the name.
		assertEquals("27", list.get(list.indexOf("Isra Miraj 1446 H") - 1));
		// Today, then back twice.
		m.onOptionsItemSelected(new RoboMenuItem(R.id.action_today));
		LocalDate today = LocalDate.now();
		assertEquals(String.valueOf(today.getYear()), m.yearButton.getText().toString());
		assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toUpperCase(), m.monthButton.getText().toString());
		// The first back press is consumed without finishing; only the second finishes the
		// activity.
		m.onBackPressed();
		assertFalse(m.isFinishing());
		m.onBackPressed();
		assertTrue(m.isFinishing());
	}

	@Test
	public void aRestoredMainScreenRebuildsItsPages() throws Exception {
		// No start() here, so nothing is seeded; only the selected menu matters.
		prefs = new AppSettings(Robolectric.buildActivity(Activity.class).get());
		// Restoring a killed process rebuilds the page shown and the two beside it, every page in turn.
		String[] shown = {"[CalendarFragment, SettingFragment, WeekFragment]", "[AgendaFragment, DayFragment, PraytimeFragment]",
				"[QiblaFragment, CurrencyFragment, ToolsFragment]", "[HolidayFragment, YearFragment, DefaultFragment]"};
		for (int i = 0; i < shown.length; i++) {
			// Selects menus 1, 4, 7 and 10; for example i = 1 selects 4, and the restored activity
			// holds Agenda, Day and Praytime.
			prefs.setSelectedMenu(1 + 3 * i);
			ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
			Bundle state = new Bundle();
			// State is saved before teardown so that setup(state) rebuilds the fragments from the
			// Bundle rather than from scratch.
			before.saveInstanceState(state).pause().stop().destroy();
			MainActivity after = Robolectric.buildActivity(MainActivity.class).setup(state).get();
			idle(500);
			List<String> pages = new ArrayList<String>();
			// Every fragment with a view counts, not only the visible one.
			for (Fragment f : after.getSupportFragmentManager().getFragments()) if (f != null && f.getView() != null) pages.add(f.getClass().getSimpleName());
			assertEquals(shown[i], pages.toString());
		}
	}

	/** The texts of every row of a list, as the list shows them. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// getView with a null convert view inflates every row, including rows that are not laid
		// out on screen.
		for (int i = 0; i < adapter.getCount(); i++) texts(adapter.getView(i, null, list), out);
		return out;
	}

	@Test
	public void monthCalendarInEachCalendar() throws Exception {
		MainActivity m = start(2024, 8, 1);
		// 17 August 2024 is 12 Safar 1446 (Neo-MABIMS at Jakarta), 11 Sapar 1958 Legi, 5 Katiga (Candra) and 27 Kawalu (Surya).
		String[] main = {"17", "\u0661\u0662", "11", "5s", "27"};
		String[] listed = {"17", "\u0661\u0662", "11", "5(s)", "27"};
		for (int mode = 0; mode < 5; mode++) {
			// As the calendar setting does: the month of the date converted.
			String[] month = prefs.convertDate(mode, "2024-08-17").split("-");
			prefs.setCalendar(mode);
			prefs.setSelectedYear(Integer.parseInt(month[0]));
			prefs.setSelectedMonth(Integer.parseInt(month[1]));
			m.onTextEntered("Complete");
			View page = open(m, 101).getView();
			View day = cell((GridView) page.findViewById(R.id.grdCalendar), "2024-08-17");
			TextView number = (TextView) day.findViewById(R.id.txtMasehiDate);
			assertEquals(main[mode], number.getText().toString());
			assertTrue(texts(day).contains("17"));
			// The holiday date is drawn in the dark red colour.
			assertEquals(m.getResources().getColor(R.color.red_primary_dark), number.getCurrentTextColor());
			List<String> holidays = rows((ListView) page.findViewById(R.id.lvwHolidayInfo));
			assertEquals(listed[mode], holidays.get(holidays.indexOf("Independence Day (Indonesia) ") - 1));
		}
		// Hijri mode, a month in the next Gregorian year: Syawal 1446 (March 2025) shows its days and Idul Fitri.
		prefs.setSelectedYear(1446);
		prefs.setSelectedMonth(10);
		prefs.setCalendar(1);
		m.onTextEntered("Complete");
		View page = open(m, 101).getView();
		assertNotNull(cell((GridView) page.findViewById(R.id.grdCalendar), "2025-03-31"));
		List<String> holidays = rows((ListView) page.findViewById(R.id.lvwHolidayInfo));
		assertEquals("\u0661", holidays.get(holidays.indexOf("Idul Fitri 1446 H") - 1));
		// 1450 picked with Syawal selected, then Muharram 1450, which begins in May 2028, a year before Syawal.
		m.yearButton.performClick();
		// The year list differs in Hijri mode, so 1450 is looked up by id rather than by position.
		for (int i = 0; i < m.yearItems.size(); i++) if (m.yearItems.get(i).getId() == 1450) ((ListView) m.findViewById(R.id.lvwDrawerMonth)).performItemClick(null, i, 0);
		idle(500);
		m.monthButton.performClick();
		((ListView) m.findViewById(R.id.lvwDrawerMonth)).performItemClick(null, 0, 0);
		idle(500);
		page = open(m, 101).getView();
		// Muharram 1450 spans into June 2028, so that Gregorian cell must be present.
		assertNotNull(cell((GridView) page.findViewById(R.id.grdCalendar), "2028-06-01"));
		holidays = rows((ListView) page.findViewById(R.id.lvwHolidayInfo));
		assertEquals("\u0661", holidays.get(holidays.indexOf("Islamic New Year 1450 H") - 1));
	}

	@Test
	public void dayDetails() throws Exception {
		MainActivity m = start(2024, 8, 1);
		GridView grid = (GridView) open(m, 101).getView().findViewById(R.id.grdCalendar);
		View day = cell(grid, "2024-08-17");
		// Tapping a cell opens the day-details dialog for that date.
		grid.performItemClick(day, grid.indexOfChild(day), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> rows = rows((ListView) dialog.findViewById(R.id.lvwDailyInfo));
		for (String text : new String[]{"Holiday", "Independence Day (Indonesia) ", "Praytime", "Gregorian", "17 August 2024", "Leo",
				"Wood Dragon", "Hijri", "12 Safar 1446", "Javanese", "11 Sapar 1958", "Sundanese", "Tahlilan"}) assertTrue(text, rows.contains(text));
		// 17 August 1945 was a Friday Legi, a whole number of five-day weeks before.
		assertEquals("Legi", rows.get(rows.indexOf("Pasaran") + 1));
		// The alert button opens AgendaActivity with the tapped date as its "date" extra.
		dialog.findViewById(R.id.btnAlert).performClick();
		Intent agenda = shadowOf(m).getNextStartedActivity();
		assertEquals(AgendaActivity.class.getName(), agenda.getComponent().getClassName());
		assertEquals("2024-08-17", agenda.getStringExtra("date"));
		// The cell is tapped again to bring up the dialog for the note button.
		grid.performItemClick(day, grid.indexOfChild(day), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnReceipt).performClick();
		assertEquals(NoteActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	/** Gives the first holiday of January (New Year's Day, national) another date on the holiday list. */
	private static void moveNewYear(MainActivity m, LocalDate date) {
		RecyclerView months = (RecyclerView) open(m, 102).getView().findViewById(R.id.rvHolidays);
		// First holiday row inside the first month group, which is January.
		View newYear = ((RecyclerView) months.getChildAt(0).findViewById(R.id.rvHolidayItems)).getChildAt(0);
		assertEquals("[1, New Year's Day ]", texts(newYear).toString());
		newYear.performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.dtpDate)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(500);
	}

	@Test
	public void holidayMovedToAnotherDate() throws Exception {
		MainActivity m = start(2024, 8, 1);
		moveNewYear(m, LocalDate.of(2024, 1, 2));
		List<String> list = texts(open(m, 102).getView());
		// With New Year's Day moved to the 2nd, January lists only that entry before February.
		assertEquals("[January, 2, New Year's Day , February]", list.subList(0, 4).toString());
	}

	@Test
	public void startUpPopupListsTodaysHolidays() throws Exception {
		LocalDate today = LocalDate.now();
		MainActivity m = start(today.getYear(), today.getMonthValue(), 1);
		assertNull(ShadowDialog.getLatestDialog());
		// Moving New Year's Day to today guarantees a holiday for today whatever the test date is.
		moveNewYear(m, today);
		// Today is marked in the month.
		View cell = cell((GridView) open(m, 101).getView().findViewById(R.id.grdCalendar), today.toString());
		// Today's cell background is inflated from the shape resource stored in the settings.
		assertEquals(prefs.getShapeDrawable(), shadowOf(cell.findViewById(R.id.linDate).getBackground()).getCreatedFromResId());
		// The main screen opened again without "noshowdialog" lists today's holidays.
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog popup = ShadowDialog.getLatestDialog();
		List<String> rows = rows((ListView) popup.findViewById(R.id.lvwInfo));
		assertEquals("New Year's Day ", rows.get(rows.indexOf("Holiday") + 1));
	}

	@Test
	public void importantDays() throws Exception {
		MainActivity m = start(2024, 8, 1);
		List<String> list = texts(open(m, 103).getView());
		// The first important day of the year is 3 January.
		assertEquals("[January, 3, Hari Departemen Agama Republik Indonesia]", list.subList(0, 3).toString());
		// In Hijri mode: the Islamic important days of the Hijri year, 10 Muharram 1446 is Ashura.
		prefs.setCalendar(1);
		prefs.setSelectedYear(1446);
		prefs.setSelectedMonth(2);
		m.onTextEntered("Complete");
		// In Hijri mode the page lists the Islamic days of Hijri year 1446, with each date written
		// in Hijri numbering before its name.
		list = texts(open(m, 103).getView());
		assertEquals("\u0661\u0660", list.get(list.indexOf("Ashura 1446 H") - 1));
	}
}
