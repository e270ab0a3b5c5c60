/*
 * Tests the prayer-time page of the main screen. Before each test, stations are seeded as on first
 * run, the region is set to Jakarta, February 2024 is selected and the drawer item with id 105 is
 * chosen, so MainActivity opens straight on PraytimeFragment. The table is a GridView of seven
 * cells per day, and shown() parses a cell into seconds of the day. The helpers invoke the page's
 * menu listeners, accept dialogs, idle the looper, then check the table, the settings and whether
 * a prayer-time refresh was sent to CalendarService. One test serves place lookups from a local
 * StandInServer on port 8089.
 */
package com.dalbetor.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.world.calendar.R;

import standin.server.StandInServer;

/** The month's prayer table for the station, choosing the station, the calculation parameters. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private PraytimeFragment page;

	/** Seeds the stations as the first run does, picks Jakarta, and opens the prayer page on February 2024. */
	@Before
	public void openPrayerPage() throws Exception {
		InitialDataTask seed = new InitialDataTask(Robolectric.buildActivity(Activity.class).get());
		seed.listener = state -> { };
		seed.execute().get();
		AppSettings settings = new AppSettings(context);
		// The region code that the test expects to show as "DKI Jakarta".
		settings.setRegion("031.00.00.0000");
		settings.setSelectedYear(2024);
		settings.setSelectedMonth(2);
		ArrayList items = settings.getMenuItems();
		// The selected menu is stored as a list index, so the index of the item with id 105 is
		// searched; if several matched, the last would win.
		for (int i = 0; i < items.size(); i++) if (((DrawerItem) items.get(i)).getId() == 105) settings.setSelectedMenu(i);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// page stays null if no prayer fragment is attached, and the tests then fail on first use.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PraytimeFragment) page = (PraytimeFragment) f;
	}

	private static void idle() {
		// Runs all main-looper tasks that are due now, without moving the clock.
		ShadowLooper.idleMainLooper();
	}

	/** Seconds of the day shown in a cell of the table: row of the day, column 0 day, 1 imsak, 2 fajr, 3 dhuhr ... 6 isya. */
	private int shown(int day, int column) {
		GridView grid = main.findViewById(R.id.grdPraytime);
		// The cell index is (day - 1) * 7 + column, so day 12, column 3 is cell 80.
		String text = ((TextView) grid.getAdapter().getView((day - 1) * 7 + column, null, grid).findViewById(R.id.txtItemImsakiyah)).getText().toString();
		String[] p = text.split(":");
		// A cell without ":" is the day number; otherwise it must be "h:m:s", so "12:11:53" gives
		// 43913.
		return p.length == 1 ? Integer.parseInt(text) : Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
	}

	private void menu(int id, boolean location) {
		// Station items go through the Pray listener pair and calculation items through the Ext
		// pair; the menu item carries only its id.
		if (location) new PrayMenuItemListener(new PrayMenuClickListener(page)).onMenuItemClick(new RoboMenuItem(id));
		else new ExtMenuItemListener(new ExtMenuClickListener(page)).onMenuItemClick(new RoboMenuItem(id));
		idle();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void pressOk() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private String location() {
		return ((TextView) main.findViewById(R.id.txtLocation)).getText().toString();
	}

	private boolean alarmsReset() {
		android.content.Intent started;
		// Drains the started services in order, returning at the first CalendarService intent with
		// the prayer-time action and leaving later ones queued; it returns false once the queue is
		// empty.
		while ((started = shadowOf(main).getNextStartedService()) != null)
			if (started.getComponent().getClassName().equals(CalendarService.class.getName())
					&& context.getString(R.string.extra_action_praytime).equals(started.getAction())) return true;
		return false;
	}

	@Test
	public void theMonthShowsEachDayWithTheStationsTimes() {
		assertEquals("DKI Jakarta", location());
		// February 2024 has 29 days, with 7 columns each.
		assertEquals(29 * 7, ((GridView) main.findViewById(R.id.grdPraytime)).getAdapter().getCount());
		assertEquals(12, shown(12, 0));
		// Jakarta (106°49'45" E, UTC+7) on 12 February 2024: transit 12:00 + 7 h - lon/15 - EoT, plus
		// the default 1 minute ihtiyat and 4 minutes after the transit. EoT from NOAA's formula.
		double g = 2 * Math.PI / 365 * (43 - 1 + (5 - 12) / 24.0);
		double eot = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
				- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
		// For these figures EoT is about -14.2 min and the transit about 42,760 s, so dhuhr is
		// about 43,910 s, near 12:11:50, checked within 60 s.
		double dhuhr = (12 + 7 - (106 + 49 / 60.0 + 45 / 3600.0) / 15) * 3600 + (-eot + 1 + 4) * 60;
		assertEquals(dhuhr, shown(12, 3), 60);
		// Columns 1 to 6 must rise strictly through the day.
		for (int c = 2; c < 7; c++) assertTrue(shown(12, c - 1) < shown(12, c));
		// Imsak is the default 10 minutes before fajr.
		assertEquals(600, shown(12, 2) - shown(12, 1));
	}

	@Test
	public void aStationPickedFromTheListIsSavedAndTheTableReloads() {
		int dhuhr = shown(12, 3);
		// OK with no row tapped keeps the station.
		menu(R.id.action_pray_city, true);
		// OK before any row is tapped leaves the stored region unchanged.
		pressOk();
		assertEquals("031.00.00.0000", new AppSettings(context).getRegion());
		menu(R.id.action_pray_city, true);
		ListView list = (ListView) dialog().findViewById(R.id.lvwLocation);
		int bandung = -1;
		// Finds Bandung by the region id tagged on its row; if it is absent, bandung stays -1 and
		// the lookups below fail.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getView(i, null, list).getTag(R.string.tag_region_id).equals("032.73.00.0000")) bandung = i;
		// The first station by code, Kota Banda Aceh, is listed too.
		assertEquals("Kota Banda Aceh", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle)).getText().toString());
		// Unlike AgendaTest's helpers, the row view itself is passed as the clicked view.
		list.performItemClick(list.getAdapter().getView(bandung, null, list), bandung, bandung);
		pressOk();
		assertEquals("032.73.00.0000", new AppSettings(context).getRegion());
		assertEquals("Kota Bandung", location());
		// Bandung lies 0°47'29" east of Jakarta: the transit comes 3 min 10 s earlier.
		assertEquals(-190, shown(12, 3) - dhuhr, 20);
		// Saving a station sends the prayer-time refresh to the service.
		assertTrue(alarmsReset());
	}

	@Test
	public void theDevicePositionIsNamedByPlacesAndSavedFromTheEditor() throws Exception {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled and given a last-known fix for the position lookup.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(-6.91751234);
		fix.setLongitude(107.61912345);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		// Tries to bind up to 101 times, 200 ms apart, and rethrows the bind error after the last
		// try.
		for (int i = 0; ; i++) { // another test run may hold the port a while
			try { StandInServer.start(8089, new File("stubs/data")); break; }
			catch (java.net.BindException e) { if (i == 100) throw e; Thread.sleep(200); }
		}
		try {
			menu(R.id.action_pray_gps, true);
			// The place lookup finishes off the main thread, so this polls up to 100 times, 50 ms
			// apart, for the editor field, idling the looper between checks.
			for (int i = 0; i < 100 && dialog().findViewById(R.id.txtRegionName) == null; i++) {
				Thread.sleep(50);
				idle();
			}
		} finally {
			// The server is stopped even if polling throws.
			StandInServer.stop();
		}
		AlertDialog editor = dialog();
		assertEquals("Bandung", ((TextView) editor.findViewById(R.id.txtRegionName)).getText().toString());
		// The latitude -6.91751234 is shown with four decimals.
		assertEquals("-6.9175", ((TextView) editor.findViewById(R.id.txtLatitude)).getText().toString());
		assertEquals("UTC+7", ((Spinner) editor.findViewById(R.id.spinTimezone)).getSelectedItem());
		pressOk();
		// The saved region id, "bdg-city", comes from the served place data.
		assertEquals("bdg-city", new AppSettings(context).getRegion());
		assertEquals("Bandung", location());
		assertEquals(7.0, new AppSettings(context).getRegionTimezoneOffset(), 0);
		assertTrue(alarmsReset());
	}

	@Test
	public void theAngleAndMinuteDialogsChangeTheTimesShown() {
		int fajr = shown(12, 2), dhuhr = shown(12, 3), isya = shown(12, 6);
		menu(R.id.action_pray_add, false);
		Spinner minutes = (Spinner) dialog().findViewById(R.id.spinDhuhr);
		// Position 13 adds 3 minutes, 180 s, to dhuhr only.
		minutes.setSelection(13); // "+3"
		pressOk();
		assertEquals(180, shown(12, 3) - dhuhr);
		// Fajr is unchanged by the dhuhr adjustment.
		assertEquals(fajr, shown(12, 2));
		assertTrue(alarmsReset());

		menu(R.id.action_pray_angle, false);
		((Spinner) dialog().findViewById(R.id.spinShubuh)).setSelection(18);
		((Spinner) dialog().findViewById(R.id.spinIsya)).setSelection(17);
		pressOk();
		// After position 18 is chosen, the stored fajr value reads 18.0.
		assertEquals(18.0, new AppSettings(context).getFajr(), 0);
		// A shallower dawn angle comes later, a shallower dusk angle earlier; dhuhr keeps its +3.
		assertTrue(shown(12, 2) > fajr);
		assertTrue(shown(12, 6) < isya);
		assertEquals(180, shown(12, 3) - dhuhr);
	}
}
