/*
 * Drives the agenda page and its editor through Robolectric, reading results back as text. Each
 * page visit builds a fresh MainActivity, clicks a drawer row and advances the main looper, then
 * returns the visible fragment of the wanted type. Static helpers flatten views into bracketed
 * text, so a whole row or toast compares as one string; NoteTest reuses them through a static
 * import. Tests seed state through AppSettings and DataStore, then check rows, toasts, started
 * intents, written files and the alarms the service schedules. The default time zone is JVM-wide
 * state, so one test shifts it and an @After hook restores it.
 */
package com.dalbetor.calendar.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.AgendaActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.world.calendar.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.calendar.db.DataStore;
import app.calendar2.ChartRenderer;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

	/**
	 * Serves as the Context for settings, DataStore, system services and string lookups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test method, so the zone is captured before that test's
	 * body can change it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		// Without this, later tests in the same JVM would see the shifted zone, and epoch() and
		// the rendered rows would no longer agree.
		TimeZone.setDefault(zone);
	}

	/**
	 * Depth-first walk: a TextView (including EditText and CheckBox) gives its text in brackets, a
	 * ViewGroup joins its children in child order, and any other view gives "". A row holding the
	 * labels 25 and Wednesday reads "[25][Wednesday]".
	 */
	static String text(View v) {
		if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
		String s = "";
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/**
	 * Only the most recent toast is read, so each assertion must directly follow the action whose
	 * toast it checks.
	 */
	static String toast() {
		return text(ShadowToast.getLatestToast().getView());
	}

	/**
	 * Runs main-looper work that falls due within the next 400 ms of fake clock, which lets
	 * fragment transactions, popups and dialogs settle; anything delayed longer stays queued.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Opens a page from the drawer of a new main screen. */
	static <T extends Fragment> T open(Class<T> type, int item) {
		// setup() carries the activity through create, start, resume and visible, so the drawer
		// list exists before it is clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) main.findViewById(R.id.lvwDrawerMenu)).performItemClick(null, item, item);
		// Lets the fragment transaction started by the click commit before the fragments are
		// searched.
		idle();
		// Several fragments of the type may be attached; only one whose user-visible hint is set
		// counts as shown, and the first such one is returned.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (type.isInstance(f) && f.getUserVisibleHint()) return type.cast(f);
		throw new AssertionError(type + " not shown");
	}

	/** Drawer: settings, calendar, holidays, important days, agenda, ... */
	static AgendaFragment openAgenda() {
		// Index 4 counts from 0 along the drawer order listed above.
		return open(AgendaFragment.class, 4);
	}

	/** The row shown for a group or child of the agenda list. */
	static String row(ExpandableListView list, int group, int child) {
		// A negative child selects the group header, otherwise the child row. The flat position
		// depends on which groups are expanded, so child rows are reachable only after
		// expandGroup.
		long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group) : ExpandableListView.getPackedPositionForChild(group, child);
		// A fresh view is built from the adapter rather than read from the screen, so rows outside
		// the laid-out area can still be checked.
		return text(list.getAdapter().getView(list.getFlatListPosition(packed), null, list));
	}

	static void tapChild(ExpandableListView list, int group, int child) {
		// Only the flat position matters here; the clicked view is null and the id is 0.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	/** Taps a button that opens a popup menu, then the menu's item at index. */
	static void menu(View button, int index) {
		button.performClick();
		idle();
		// Robolectric keeps the last popup window the app showed; its content view is taken as the
		// menu's list.
		AbsListView items = (AbsListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, index, index);
		idle();
	}

	/** Taps the row of the latest dialog's list whose label is given. */
	static void tapFile(String label, boolean longPress) {
		// The list comes from the latest dialog, so that dialog must be open when this is called.
		ListView files = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvwFile);
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			// Items are ThemeConfig objects matched on their exact label; the first match wins.
			if (!((ThemeConfig) files.getAdapter().getItem(i)).getLabel().equals(label)) continue;
			// The long-press listener is called directly. In these tests a long press on a folder
			// row before OK chooses that folder as the backup target.
			if (longPress) files.getOnItemLongClickListener().onItemLongClick(files, null, i, i);
			else files.performItemClick(null, i, i);
			return;
		}
		throw new AssertionError(label + " not listed");
	}

	static void ok() {
		// button1 is the dialog's positive button; idling afterwards lets the work that OK starts
		// finish.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
	}

	static long epoch(int y, int m, int d, int h, int min) {
		// m is 1-based and converted to Calendar's 0-based month. The default zone applies and the
		// result is in seconds, so epoch(2024, 12, 25, 9, 30) is 09:30 local on 25 December 2024.
		return new GregorianCalendar(y, m - 1, d, h, min).getTimeInMillis() / 1000;
	}

	/** The year's hisab and holidays as the app renders them for Jakarta. */
	static void renderJakarta2024() {
		// The renderer gets an Activity that is built but not set up. It is given four values and
		// renders year 2024; without this call the holiday label is missing, as the export test's
		// "[25][Wednesday][][0]" shows.
		ChartRenderer renderer = new ChartRenderer(Robolectric.buildActivity(android.app.Activity.class).get());
		renderer.setMaxRate(-6.1754);
		renderer.setMinRate(106.8272);
		renderer.setLastRate(7);
		renderer.setTextHeight(10);
		renderer.render(2024, 0);
	}

	static void showDecember2024(Context context) {
		AppSettings settings = new AppSettings(context);
		// The month is 1-based here: 12 is December.
		settings.setSelectedMonth(12);
		settings.setSelectedYear(2024);
	}

	@Test
	public void entryCreatedFromTheDayIsListedEditedAndDeleted() {
		renderJakarta2024();
		showDecember2024(app);

		AgendaFragment page = openAgenda();
		ExpandableListView list = page.agendaList;
		// December gives one group per day, 31 in all, so group 24 is the 25th.
		assertEquals(31, list.getExpandableListAdapter().getGroupCount());
		// 25 December 2024 is a Wednesday and Christmas; no entries yet.
		assertEquals("[25][Wednesday][Christmas Day][0]", row(list, 24, -1));
		list.expandGroup(24);
		// With no entries, the expanded day's only child is the row that adds a new agenda.
		assertEquals("[New agenda][Tap to add an agenda]", row(list, 24, 0));
		tapChild(list, 24, 0);
		// Robolectric records started activities without launching them, so the intent is replayed
		// into a new editor.
		AgendaActivity editor = Robolectric.buildActivity(AgendaActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();

		// No text: nothing is stored.
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("[Nothing to save]", toast());
		((Spinner) editor.findViewById(R.id.spinTimeHour)).setSelection(9);
		((Spinner) editor.findViewById(R.id.spinTimeMinute)).setSelection(30);
		((Spinner) editor.findViewById(R.id.spinRemHour)).setSelection(9);
		((Spinner) editor.findViewById(R.id.spinRemMinute)).setSelection(0);
		((Spinner) editor.findViewById(R.id.spinIcon)).setSelection(3);
		((Spinner) editor.findViewById(R.id.spinColor)).setSelection(2);
		((EditText) editor.findViewById(R.id.txtAgendaContent)).setText("Meting");
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// Saving with text succeeds, while the Save just before it with empty text stored nothing.
		assertEquals("[Saved]", toast());
		// A second Save in the same screen updates the entry just saved (listed once, below).
		((EditText) editor.findViewById(R.id.txtAgendaContent)).setText("Meeting");
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// The service intent carries the agenda action, which rebuilds the alarms after a change.
		assertEquals(app.getString(R.string.extra_action_agenda), shadowOf(editor).getNextStartedService().getAction());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());

		// A new MainActivity is built, so the list reloads from storage rather than reusing the
		// old adapter.
		page = openAgenda();
		list = page.agendaList;
		list.expandGroup(24);
		// The count is 1 after two saves, which shows the second Save updated the first entry
		// instead of adding another.
		assertEquals("[25][Wednesday][Christmas Day][1]", row(list, 24, -1));
		// Saved entries follow the add row, so the entry is child 1.
		assertEquals("[Meeting][Time: 09:30 | Reminder: 09:00]", row(list, 24, 1));

		// The entry opens with its values; a new text is saved in place.
		tapChild(list, 24, 1);
		// The intent from tapping a saved row carries the entry, so the editor opens with the
		// stored text and spinner positions.
		Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
		editor = Robolectric.buildActivity(AgendaActivity.class, open).setup().get();
		assertEquals("Meeting", ((EditText) editor.findViewById(R.id.txtAgendaContent)).getText().toString());
		assertEquals(3, ((Spinner) editor.findViewById(R.id.spinIcon)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) editor.findViewById(R.id.spinColor)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) editor.findViewById(R.id.spinRemMinute)).getSelectedItemPosition());
		((EditText) editor.findViewById(R.id.txtAgendaContent)).setText("Meeting at ten");
		((Spinner) editor.findViewById(R.id.spinTimeHour)).setSelection(10);
		((Spinner) editor.findViewById(R.id.spinTimeMinute)).setSelection(0);
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		page = openAgenda();
		list = page.agendaList;
		list.expandGroup(24);
		assertEquals("[25][Wednesday][Christmas Day][1]", row(list, 24, -1));
		// Only the time changed; the reminder stays at 09:00 from the first save.
		assertEquals("[Meeting at ten][Time: 10:00 | Reminder: 09:00]", row(list, 24, 1));

		tapChild(list, 24, 1);
		editor = Robolectric.buildActivity(AgendaActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		assertEquals("[Deleted]", toast());
		page = openAgenda();
		// The day's count returns to 0 after the delete.
		assertEquals("[25][Wednesday][Christmas Day][0]", row(page.agendaList, 24, -1));
	}

	@Test
	public void reminderOfTodaysEntrySetsAnAlarmThroughTheService() {
		// A zone where it is now between noon and one, so that 22:45 and 23:30 today are ahead.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
		// The zone set above puts local time between 12:00 and 13:00; at 05:xx UTC, for example,
		// the offset is +7. The date is taken in that shifted zone.
		LocalDate today = LocalDate.now(TimeZone.getDefault().toZoneId());
		// The date goes in as an ISO string, and "0" as the time.
		Intent intent = new Intent(app, AgendaActivity.class).putExtra("date", today.toString()).putExtra("time", "0");
		AgendaActivity editor = Robolectric.buildActivity(AgendaActivity.class, intent).setup().get();
		((Spinner) editor.findViewById(R.id.spinTimeHour)).setSelection(23);
		((Spinner) editor.findViewById(R.id.spinTimeMinute)).setSelection(30);
		((Spinner) editor.findViewById(R.id.spinRemHour)).setSelection(22);
		((Spinner) editor.findViewById(R.id.spinRemMinute)).setSelection(45);
		((EditText) editor.findViewById(R.id.txtAgendaContent)).setText("Call home");
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

		// This is the service intent the save started; alarms() replays it after each change.
		Intent refresh = shadowOf(editor).getNextStartedService();
		// epoch() gives seconds and the alarm shadow reports milliseconds, hence the factor 1000.
		long event = epoch(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 23, 30) * 1000;
		long reminder = epoch(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 22, 45) * 1000;
		// Trigger times are sorted, so the 22:45 reminder comes before the 23:30 event.
		assertArrayEquals(new long[] {reminder, event}, alarms(refresh));
		// With the reminder switched off only the alarm at the time stays.
		new AppSettings(app).setAgendaReminder(0);
		assertArrayEquals(new long[] {event}, alarms(refresh));
		// A second entry at 23:50 gets its own alarm, which goes when the entry is deleted.
		DataStore store = new DataStore(app);
		store.open();
		// The entry's start and reminder are both 1200 s after the first event, that is 23:50. The
		// entry is written straight to the store, bypassing the editor.
		store.saveEntry(0, event / 1000 + 1200, event / 1000 + 1200, "Call back", 4, 2);
		assertArrayEquals(new long[] {event, event + 1200000}, alarms(refresh));
		// Entries are removed by their start time in seconds.
		store.deleteEntry(event / 1000 + 1200);
		store.close();
		assertArrayEquals(new long[] {event}, alarms(refresh));
	}

	/** Runs the service as the system does for the intent; the alarms set, in order. */
	long[] alarms(Intent intent) {
		// startCommand(0, 1) passes flags 0 and start id 1, as the system would for a first start.
		CalendarService service = Robolectric.buildService(CalendarService.class, intent).create().startCommand(0, 1).get();
		// The service queues its work on a looper held in the field mServiceLooper, reached by
		// reflection; idling it runs that work before the alarms are read.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		// The shadow keeps alarms for the whole test. The arrays can shrink between calls only
		// because the service replaces or cancels alarms it no longer needs.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream().mapToLong(ScheduledAlarm::getTriggerAtMs).sorted().toArray();
	}

	@Test
	public void exportedAgendaIsRestoredAfterTheEntryIsDeleted() throws Exception {
		// No rendering happens in this test, so the 25th shows no holiday label.
		showDecember2024(app);
		long start = epoch(2024, 12, 25, 9, 30), reminder = epoch(2024, 12, 25, 9, 0);
		DataStore store = new DataStore(app);
		store.open();
		// The quotes in the text check that the backup file keeps them through export and restore.
		store.saveEntry(0, start, reminder, "Meeting \"A\"", 3, 2);
		store.close();
		// The folder must exist so that it is listed in the file dialog.
		File folder = new File(Environment.getExternalStoragePublicDirectory(""), "Backup");
		folder.mkdirs();

		AgendaFragment page = openAgenda();
		// Item 0 of the backup menu exports and item 1 restores.
		menu(page.backupButton, 0);
		tapFile("Backup", true);
		ok();
		assertEquals("[Backup saved]", toast());
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// Exactly one file is written, named with the .agenda.inodata suffix.
		assertTrue(saved[0].getName().endsWith(".agenda.inodata"));

		store.open();
		store.deleteEntry(start);
		store.close();
		page = openAgenda();
		assertEquals("[25][Wednesday][][0]", row(page.agendaList, 24, -1));
		menu(page.backupButton, 1);
		// OK with no file chosen leaves the day's count at 0.
		ok(); // no file picked: nothing is restored
		assertEquals("[25][Wednesday][][0]", row(page.agendaList, 24, -1));
		menu(page.backupButton, 1);
		// A plain tap on the file row, not a long press, picks it for restore.
		tapFile(saved[0].getName(), false);
		ok();
		assertEquals("[Restore finished]", toast());
		// The count rises without reopening the page, so the restore refreshes the open list.
		assertEquals("[25][Wednesday][][1]", row(page.agendaList, 24, -1));
		page.agendaList.expandGroup(24);
		// The reminder comes back with the entry.
		assertEquals("[Meeting \"A\"][Time: 09:30 | Reminder: 09:00]", row(page.agendaList, 24, 1));
	}

	@Test
	public void reminderToneIsPreviewedChosenAndSwitchedOff() throws Exception {
		File song = new File(Environment.getExternalStoragePublicDirectory(""), "song.mp3");
		song.getParentFile().mkdirs();
		// The bytes are placeholders; playback uses the media info registered for this path below.
		Files.write(song.toPath(), new byte[16]);
		// A non-audio file sits in the same folder to check filtering.
		Files.write(new File(song.getParent(), "letter.pdf").toPath(), new byte[16]);
		// Robolectric's MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, so
		// play starts at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

		AgendaFragment page = openAgenda();
		menu(page.notifyButton, 0);
		ListView files = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvwFile);
		String labels = "";
		// Labels are joined with ";" so the order of the five tones can be checked as one run.
		for (int i = 0; i < files.getAdapter().getCount(); i++) labels += ((ThemeConfig) files.getAdapter().getItem(i)).getLabel() + ";";
		// The five tones, then the storage's audio files; other files are left out.
		assertTrue(labels, labels.contains("Tone 1;Tone 2;Tone 3;Tone 4;Tone 5;"));
		assertTrue(labels, labels.contains("song.mp3") && !labels.contains("letter.pdf"));
		tapFile("song.mp3", false);
		page.playButton.performClick();
		assertTrue(page.player.getPlayer().isPlaying());
		page.stopButton.performClick();
		// Stop releases the player: getPlayer() returns null afterwards.
		assertNull(page.player.getPlayer());
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chkEnableAgenda)).setChecked(false);
		// OK stores the chosen file's path and title, and the unchecked box stores the agenda
		// reminder as 0.
		ok();

		AppSettings settings = new AppSettings(app);
		assertEquals(song.getPath(), settings.getToneReminderPath());
		assertEquals("song.mp3", settings.getToneReminderTitle());
		assertEquals(0, settings.getAgendaReminder());
	}

	@Test
	public void hisabExportWritesTheYearsCalendarFile() throws Exception {
		// Rendering supplies the year's days; the hijri dates in the file come from it.
		renderJakarta2024();
		showDecember2024(app);
		File folder = new File(Environment.getExternalStoragePublicDirectory(""), "Backup");
		folder.mkdirs();
		// The folder dialog of settings row 401.
		open(SettingFragment.class, 0).showDirectoryDialog();
		// The long press picks the Backup folder as the target.
		tapFile("Backup", true);
		ok();
		assertEquals("[Backup saved]", toast());
		// The file is named after the year, 2024.calendar.inodata.
		String json = new String(Files.readAllBytes(new File(folder, "2024.calendar.inodata").toPath()));
		JSONArray data = new JSONObject(json).getJSONArray("data");
		// 1 Ramadan 1445 is 12 March 2024 at Jakarta.
		String days = "";
		// Each day object is followed by ";", so the match covers the whole object and not a
		// longer one.
		for (int i = 0; i < data.length(); i++) days += data.get(i) + ";";
		assertTrue(days, days.contains("{\"Masehi\":\"2024-03-12\",\"Hijri\":\"1445-09-01\"};"));
	}
}
