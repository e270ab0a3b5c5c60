/*
 * Checks the prayer and agenda alarms and what they show when they fire. Before each test the
 * default time zone is shifted so the local clock reads about 01:00, a station on 105° E at UTC+7
 * is saved and selected, and MediaPlayer is stubbed so every player lasts 60 s and is collected in
 * players. Tests run DailyAlarmScheduler, read AlarmManager by request code through scheduled(),
 * then fire the PendingIntents and run the resulting service or activity by hand. The request
 * codes seen are 9000 for the daily alarm, 1000 + i, 2000 + i and 3000 + i for prayer i, and
 * 4000/4001 for an agenda entry.
 */
package com.dalbetor.calendar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.calendar.db.DataStore;
import com.dalbetor.calendar.activity.PraytimeNotifActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.wizard.WizardAlarm;
import com.dalbetor.world.calendar.R;

/** Per-prayer settings, the day's alarms, and what an alarm shows when it fires. */
@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Application.ALARM_SERVICE);
	/**
	 * Saved so that restoreZone can undo the zone change made for each test.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	/**
	 * Local midnight of today in the shifted zone, set in stationAndClock.
	 */
	private long midnight;
	/**
	 * MediaPlayer shadows in creation order; the last one is the player just started.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	/**
	 * The device clock reads about 01:00, so all of today's prayers lie ahead. The station sits on
	 * its zone's meridian (105° E, UTC+7), so its transit is at 12:00 less the equation of time.
	 */
	@Before
	public void stationAndClock() {
		long now = System.currentTimeMillis(), day = 86400000L;
		// The offset that makes now read 01:00 local. For example, at 10:30 UTC, 3,600,000 -
		// 37,800,000 floor-mod one day gives 52,200,000 (14.5 h). Because that is over half a day
		// it becomes -34,200,000, which is UTC-9:30, and local time is 01:00.
		int offset = (int) Math.floorMod(3600000L - now % day, day);
		TimeZone.setDefault(new SimpleTimeZone(offset > day / 2 ? (int) (offset - day) : offset, "Device"));
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		midnight = today.getTimeInMillis();
		DataStore store = new DataStore(context);
		store.open();
		// Station "Meridian" at latitude -6, longitude 105, zone 7; its name is the region text
		// expected in the alarms.
		store.saveStation("900.01.00.0000", "900.01.00.0000", "Meridian", -6.0, 105.0, 7, 1);
		store.close();
		new AppSettings(context).setRegion("900.01.00.0000");
		// Every source reports a 60 000 ms duration, so a started player counts as really playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Alarms set, by request code, as trigger time. */
	private Map<Integer, ScheduledAlarm> scheduled() {
		Map<Integer, ScheduledAlarm> map = new HashMap<>();
		// A later alarm with the same request code replaces the earlier one in the map.
		for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) map.put(shadowOf(a.operation).getRequestCode(), a);
		return map;
	}

	/** Runs the service intent the last step started, as the system would. */
	private void runStartedService() {
		Intent intent = shadowOf(context).getNextStartedService();
		// Robolectric only records the started service, so the IntentService is built and its
		// intent handled directly.
		Robolectric.buildIntentService(CalendarService.class, intent).create().handleIntent();
	}

	private void assertDhuhrAzan(long at) {
		// 12:00 less the equation of time (within ±16.5 min), plus ihtiyat 1 and dhuhr 4 minutes.
		assertEquals(midnight + (12 * 60 + 5) * 60000L, at, 16.5 * 60000);
	}

	@Test
	public void theMidnightAlarmSetsTodaysPrayerAndAgendaAlarms() throws Exception {
		// 10:00 local today, in seconds, which is the unit saveEntry takes.
		long start = midnight / 1000 + 10 * 3600;
		DataStore store = new DataStore(context);
		store.open();
		store.saveEntry(0, start, start - 600, "Meeting", 4, 2);
		store.close();

		new DailyAlarmScheduler(context).createDailyAlarm();
		ScheduledAlarm daily = scheduled().get(9000);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		assertEquals(midnight, daily.getTriggerAtMs(), 60000);
		// Firing the daily alarm should start the service with the midnight action, which then
		// sets the day's alarms.
		daily.operation.send();
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(context).peekNextStartedService();
		assertEquals(context.getString(R.string.extra_action_midnight), started.getAction());
		runStartedService();

		Map<Integer, ScheduledAlarm> set = scheduled();
		// The daily alarm, three alarms for each of five prayers, and two for the meeting.
		assertEquals(1 + 15 + 2, set.size());
		for (int i = 0; i < 5; i++) {
			long azan = set.get(2000 + i).getTriggerAtMs();
			// By default the 1000 alarm comes 5 minutes before the azan and the 3000 alarm 5
			// minutes after; azans must also rise strictly through the day.
			assertEquals(azan - 5 * 60000, set.get(1000 + i).getTriggerAtMs());
			assertEquals(azan + 5 * 60000, set.get(3000 + i).getTriggerAtMs());
			if (i > 0) assertTrue(azan > set.get(2000 + i - 1).getTriggerAtMs());
		}
		assertDhuhrAzan(set.get(2001).getTriggerAtMs());
		assertEquals(start * 1000, set.get(4000).getTriggerAtMs());
		// The second agenda alarm is at the entry's earlier time, 600 s (ten minutes) before the
		// start.
		assertEquals((start - 600) * 1000, set.get(4001).getTriggerAtMs());
		// The default is dialog mode: the alarms open WizardAlarm.
		assertEquals(WizardAlarm.class.getName(), shadowOf(set.get(2001).operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void leavingTheNotificationSettingsResetsTheAlarms() {
		PraytimeNotifActivity screen = Robolectric.buildActivity(PraytimeNotifActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		View fajr = null;
		// Section number 1 is Fajr, prayer 0.
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (f.getArguments().getInt("section_number") == 1) fajr = f.getView();
		((CheckBox) fajr.findViewById(R.id.chkEnableAzan)).performClick();
		((Spinner) fajr.findViewById(R.id.spinBefore)).setSelection(10);
		ShadowLooper.idleMainLooper();

		// The reminder tone: pick tone 3 from the list, hear it, keep it.
		fajr.findViewById(R.id.btnPlayTone).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) picker.findViewById(R.id.lvwFile);
		// Position 2 is the third tone in the list.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		picker.findViewById(R.id.btnPlayFile).performClick();
		assertTrue(players.get(players.size() - 1).isReallyPlaying());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The chosen tone is stored for prayer 0 as "Assets/" followed by the raw resource id.
		assertEquals("Assets/" + R.raw.tone_3, new AppSettings(context).getTonePath(0));
		assertEquals(context.getString(R.string.caption_tone) + " 3", ((TextView) fajr.findViewById(R.id.txtToneTitle)).getText().toString());

		// Leaving the screen starts the service that resets the alarms.
		screen.onBackPressed();
		runStartedService();
		Map<Integer, ScheduledAlarm> set = scheduled();
		assertNull(set.get(2000));
		// With 10 picked, the reminder is the 3000 time less 15 minutes: azan + 5 - 15, which is
		// 10 minutes before the azan; Fajr's azan alarm is gone, while Dhuhr's remains.
		assertEquals(set.get(3000).getTriggerAtMs() - 5 * 60000 - 10 * 60000, set.get(1000).getTriggerAtMs());
		assertTrue(set.containsKey(2001));
	}

	@Test
	public void aFiredAlarmPostsTheNotificationAndItsCloseButtonDismissesIt() throws Exception {
		// Type 0 is notification mode, so the alarm starts NotificationService instead of opening
		// WizardAlarm.
		new AppSettings(context).setNotificationType(0);
		new AppSettings(context).setVibration(1);
		// Schedules the day's alarms directly, without going through the midnight alarm.
		new DailyAlarmScheduler(context).createDailyService();
		PendingIntent dhuhr = scheduled().get(2001).operation;
		dhuhr.send();
		Intent fired = shadowOf(context).getNextStartedService();
		assertEquals(NotificationService.class.getName(), fired.getComponent().getClassName());
		Robolectric.buildService(NotificationService.class, fired).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) context.getSystemService(Application.NOTIFICATION_SERVICE);
		// The notification is posted under this tag with id 1230.
		Notification shown = shadowOf(manager).getNotification("dalbetor.extra.PRAYTIME", 1230);
		View view = shown.contentView.apply(context, new FrameLayout(context));
		assertEquals("It is time for Dhuhr", ((TextView) view.findViewById(R.id.txtTitleNotif)).getText().toString());
		assertEquals("Region Meridian", ((TextView) view.findViewById(R.id.txtDescNotif)).getText().toString());
		assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.adzan_others_1, shown.sound.toString());
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertTrue(shadowOf((android.os.Vibrator) context.getSystemService(Application.VIBRATOR_SERVICE)).isVibrating());

		// The RemoteViews copy was inflated locally, so its close button is clicked on that view.
		view.findViewById(R.id.btnCloseNotif).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void inDialogModeTheAlarmPlaysTheAzanUntilOk() {
		new DailyAlarmScheduler(context).createDailyService();
		Intent fired = shadowOf(scheduled().get(2001).operation).getSavedIntent();
		// The Dhuhr alarm's saved intent is used to build WizardAlarm, as if the alarm had fired.
		WizardAlarm alarm = Robolectric.buildActivity(WizardAlarm.class, fired).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("It is time for Dhuhr " + context.getString(R.string.caption_for) + " Meridian",
				((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
		ShadowMediaPlayer azan = players.get(players.size() - 1);
		assertTrue(azan.isReallyPlaying());
		// The neutral button acts as OK: it stops the azan and finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(azan.isReallyPlaying());
		assertTrue(alarm.isFinishing());
	}
}
