/*
 * Places the app's home-screen widgets through Robolectric's AppWidgetManager shadow and checks
 * what each one renders: highlighted day cells, holiday colours, dates in three calendars, prayer
 * times and theme backgrounds, plus the activities their taps start. Most tests first seed the
 * database as a first start does, then add a widget and read its views back by resource name. The
 * theme tests change settings and run CalendarService by hand. They route its broadcasts to the
 * named providers so that a redraw shows on widgets already placed.
 */
package com.dalbetor.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.calendar.Country;
import app.calendar.State;
import app.calendar.db.DataStore;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.calendar.wizard.WizardTheme;
import com.dalbetor.world.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Creates widgets and keeps the view each provider last pushed, which view() reads.
	 */
	private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
	private final LocalDate today = LocalDate.now();

	/** Seeds as the first start does: InitialDataTask's stations, the station picked, CalendarSyncTask's hisab of this year. */
	private void seed(String station) throws Exception {
		// An Activity that is built but not started is enough as the tasks' context.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		InitialDataTask task = new InitialDataTask(activity);
		task.listener = state -> { };
		// get() blocks until the task ends, so the stations exist before one is chosen as region.
		task.execute().get();
		new AppSettings(app).setRegion(station);
		// Writes this year's hisab into the store, so widgets can look up today's Hijri date.
		new CalendarSyncTask(activity, Country.INDONESIA, State.GENERAL, 1, today.getYear(), false).renderCalendar(0, null);
	}

	private int add(Class provider, int layout) {
		// The shadow runs the provider's update, so the widget's view exists when the id is
		// returned.
		return launcher.createWidget(provider, layout);
	}

	/** A view of the widget as the launcher shows it now (an update may rebuild the whole view). */
	private View view(int widget, String name) {
		// Ids are found by name because tests build names such as linConDate13 from numbers.
		return launcher.getViewFor(widget).findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
	}

	private String text(int widget, String name) {
		return ((TextView) view(widget, name)).getText().toString();
	}

	private int background(int widget, String name) {
		// Gives the drawable resource the background was inflated from, so shapes are compared by
		// resource id.
		return shadowOf(view(widget, name).getBackground()).getCreatedFromResId();
	}

	@Test
	public void monthGridsShowTodayHighlightedInItsCellAndOpenTheAppAndThemePicker() throws Exception {
		seed("031.00.00.0000");
		// Sunday-first grid of six weeks: the 1st stands in its weekday's column of the first row.
		int cell = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth();
		// Subtracting today's column gives the Sunday of today's row. In that month the 10th is a
		// Friday (5), so 13 - 5 = 8, the first cell of row two.
		int sunday = cell - today.getDayOfWeek().getValue() % 7;
		// Each row holds the provider, its layout, today's highlight shape and the theme index its
		// button sends.
		Object[][] widgets = {{WidgetCalendar1.class, R.layout.widget_calendar1, R.drawable.shape_green, 1},
				{WidgetCalendar2.class, R.layout.widget_calendar2, R.drawable.shape_blue, 2}};
		for (Object[] w : widgets) {
			int grid = add((Class) w[0], (Integer) w[1]);
			assertEquals(String.valueOf(today.getDayOfMonth()), text(grid, "txtMasehiDate" + cell));
			assertEquals((int) w[2], background(grid, "linConDate" + cell));
			// The neighbouring day (the next one on the 1st, else the one before) keeps the plain
			// shape, so the highlight is today's alone.
			assertEquals(R.drawable.shape_light, background(grid, "linConDate" + (today.getDayOfMonth() == 1 ? cell + 1 : cell - 1)));
			// Sundays are holidays: red.
			assertEquals(app.getColor(R.color.red_primary_dark), ((TextView) view(grid, "txtMasehiDate" + sunday)).getCurrentTextColor());

			view(grid, "linWidgetCalendar").performClick();
			assertEquals(WizardSplash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			view(grid, "btnTheme").performClick();
			Intent theme = shadowOf(app).getNextStartedActivity();
			assertEquals(WizardTheme.class.getName(), theme.getComponent().getClassName());
			assertEquals(w[3], theme.getIntExtra("index", 0));
		}
	}

	@Test
	public void hijriGridHighlightsTomorrowOnceMaghribHasPassed() throws Exception {
		// The device's clock is made to read 21:xx, hours after any maghrib in Jakarta (17:40-18:20).
		TimeZone zone = TimeZone.getDefault();
		int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
		// (21 - hour + 36) % 24 - 12 lies in -12 to 11 and equals 21 - hour modulo 24; the 36
		// keeps the operand positive. A UTC hour of 3 gives 54 % 24 - 12 = -6, and 3 - 6 is 21:00
		// of the day before.
		TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours((21 - hour + 36) % 24 - 12)));
		try {
			seed("031.00.00.0000");
			// Stored before the widget is added, because the widget reads it when it is first
			// drawn.
			new AppSettings(app).setPrefInt("Calendar", 1);
			int grid = add(WidgetCalendar1.class, R.layout.widget_calendar1);
			DataStore store = new DataStore(app);
			store.open();
			// now() already uses the shifted zone, so tomorrow means the day after that local
			// evening.
			String tomorrow = store.getDateForKey(LocalDate.now().plusDays(1).toString());
			store.close();
			List<String> highlighted = new ArrayList<>();
			// Scans all 42 cells of the six-week grid and collects the text of every cell that has
			// the highlight shape.
			for (int i = 1; i <= 42; i++)
				if (background(grid, "linConDate" + i) == R.drawable.shape_green) highlighted.add(text(grid, "txtMasehiDate" + i));
			// Exactly one cell qualifies, and it shows tomorrow's Hijri day because the day has
			// turned at maghrib.
			assertEquals(Collections.singletonList(arabic(tomorrow)), highlighted);
		} finally {
			// The default zone is JVM-wide, so it is restored even when an assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	/** The day of a yyyy-MM-dd date in Arabic-Indic digits. */
	private static String arabic(String date) {
		StringBuilder arabic = new StringBuilder();
		// substring(8) takes the day and parsing drops a leading zero. Each digit is then shifted
		// into the block starting at U+0660, so day 05 becomes U+0665.
		for (char c : String.valueOf(Integer.parseInt(date.substring(8))).toCharArray()) arabic.append((char) ('\u0660' + c - '0'));
		return arabic.toString();
	}

	@Test
	public void dailyShowsTodaysWeekdayGregorianHijriAndJavaneseDates() throws Exception {
		seed("031.00.00.0000");
		int daily = add(WidgetDaily.class, R.layout.widget_daily);
		assertEquals(today.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH), text(daily, "txtMasehiDay1"));
		assertEquals(String.valueOf(today.getDayOfMonth()), text(daily, "txtMasehiDate1"));
		DataStore store = new DataStore(app);
		store.open();
		// Read from the seeded store, so the widget must agree with the hisab written by seed().
		String hijri = store.getDateForKey(today.toString());
		store.close();
		assertEquals(arabic(hijri), text(daily, "txtHijriDate1"));
		// The five-day pasaran cycle: 17 August 1945 was Legi.
		String[] pasaran = {"Legi", "Pahing", "Pon", "Wage", "Kliwon"};
		// 17 August 1945 has epoch day -8903, so adding 8903 makes it index 0 (Legi), and each
		// later day steps one place round the five names.
		assertEquals(pasaran[(int) ((today.toEpochDay() + 8903) % 5)], text(daily, "txtJavaDay1"));
		view(daily, "linConDate1").performClick();
		assertEquals(WizardSplash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void prayerWidgetShowsTheStationsTimesAndHidesRowsSwitchedOff() throws Exception {
		seed("091.71.00.0000");
		// Switched off before the widget is added, so the syuruq row is drawn hidden.
		new AppSettings(app).setPrefInt("WidgetSyuruq", 0);
		int prayer = add(WidgetPraytime.class, R.layout.widget_praytime);
		assertEquals("Kota Jayapura", text(prayer, "textWidgetRegion"));
		// Dhuhur: transit at 140 41' 59" E in UTC+9 by NOAA's equation of time, plus the default
		// ihtiyat (1) and dhuhur (4) minutes.
		double g = 2 * Math.PI / 365 * (today.getDayOfYear() - 1 + (3 - 12) / 24.0);
		double eot = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
				- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
		// Gives seconds after midnight. Local noon is 12 + 9 minus longitude / 15 (about 9.38 h),
		// so about 11.62 h; then the EoT minutes are subtracted and 5 minutes added.
		double expected = (12 + 9 - (140 + 41 / 60.0 + 59 / 3600.0) / 15) * 3600 + (-eot + 1 + 4) * 60;
		String[] dhuhur = text(prayer, "textWidgetDhuhur").split(":");
		// The widget shows H:M:S, and a 60 s delta allows for rounding and for the EoT model.
		assertEquals(expected, Integer.parseInt(dhuhur[0]) * 3600 + Integer.parseInt(dhuhur[1]) * 60 + Integer.parseInt(dhuhur[2]), 60);
		assertEquals(View.GONE, view(prayer, "relWidgetSyuruq").getVisibility());
		assertEquals(View.VISIBLE, view(prayer, "relWidgetDhuhur").getVisibility());
		view(prayer, "btnTheme").performClick();
		assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("index", 0));
	}

	/**
	 * Runs CalendarService on the intent and hands each broadcast it sends to the provider it
	 * names, as Android routes an explicit broadcast (Robolectric would also give it to every
	 * receiver whose filter matches the action); returns the providers reached.
	 */
	private List<String> serve(Intent intent) throws Exception {
		// Cleared first, so only this run's broadcasts are routed.
		shadowOf(app).clearBroadcastIntents();
		Robolectric.buildIntentService(CalendarService.class, intent).handleIntent();
		List<String> providers = new ArrayList<>();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// Each broadcast names its provider class and a new instance receives it, so the
			// returned list follows send order.
			Class provider = Class.forName(sent.getComponent().getClassName());
			((BroadcastReceiver) provider.newInstance()).onReceive(app, sent);
			providers.add(provider.getSimpleName());
		}
		return providers;
	}

	@Test
	public void themePickedInWizardThemeIsStoredAndRedrawsThatWidget() throws Exception {
		int grid = add(WidgetCalendar1.class, R.layout.widget_calendar1);
		// A new widget is green before any theme is stored.
		assertEquals(R.drawable.shape_green, background(grid, "linWidgetCalendar"));
		WizardTheme picker = Robolectric.buildActivity(WizardTheme.class, new Intent(app, WizardTheme.class).putExtra("index", 1)).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lvwTheme);
		list.performItemClick(list.getChildAt(4), 4, 4);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the work posted by the neutral button before the stored theme is read.
		ShadowLooper.idleMainLooper();
		assertEquals(4, new AppSettings(app).getWidgetTheme(1));
		// The service that the picker started, run by hand, reaches only the widget kind that owns
		// slot 1.
		assertEquals(Collections.singletonList("WidgetCalendar1"), serve(shadowOf(picker).getNextStartedService()));
		assertEquals(R.drawable.shape_purple, background(grid, "linWidgetCalendar"));
	}

	@Test
	public void serviceWidgetActionsRedrawTheirKindOrAll() throws Exception {
		int first = add(WidgetCalendar1.class, R.layout.widget_calendar1);
		int prayer = add(WidgetPraytime.class, R.layout.widget_praytime);
		AppSettings settings = new AppSettings(app);
		// All three slots get theme 4, so any widget that is redrawn turns purple.
		for (int slot = 1; slot <= 3; slot++) settings.setWidgetTheme(slot, 4);
		assertEquals(Collections.singletonList("WidgetPraytime"), serve(new Intent(app.getString(R.string.extra_action_widget_praytime))));
		assertEquals(R.drawable.shape_purple, background(prayer, "linWidgetImsakiyah"));
		// The prayer action did not reach the calendar provider, so that widget keeps the green it
		// was first drawn with.
		assertEquals(R.drawable.shape_green, background(first, "linWidgetCalendar"));
		assertEquals(java.util.Arrays.asList("WidgetCalendar1", "WidgetCalendar2", "WidgetPraytime", "WidgetDaily"),
				serve(new Intent(app.getString(R.string.extra_action_widget_all))));
		assertEquals(R.drawable.shape_purple, background(first, "linWidgetCalendar"));
	}
}
