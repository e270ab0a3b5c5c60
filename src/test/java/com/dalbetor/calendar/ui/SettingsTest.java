/*
 * Drives the settings page of a real MainActivity under Robolectric. Each test taps list rows,
 * picks dialog entries and presses buttons, then checks the stored AppSettings values and what the
 * screen, the system services or a restarted activity show. The helpers share the activity, a
 * settings reader and the page that was last tapped. Every UI step is followed by idling the main
 * looper, so posted work and task results land before any assertion. The pager rebuilds the page
 * after a change, so the page is looked up again on every tap rather than kept.
 */
package com.dalbetor.calendar.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.calendar.Country;
import app.calendar.State;
import app.calendar.db.DataStore;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.SectionedAdapter;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.model.SettingItem;
import com.dalbetor.calendar.wizard.WizardAlarm;
import com.dalbetor.world.calendar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTypeface;

/** The settings page, tapped as a user does, and what each change shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private MainActivity main;
	private AppSettings prefs;
	/**
	 * Set by each tap, so it is always the rebuilt page that the last tap hit; the Malaysian test
	 * reads selectedLocation from it.
	 */
	private SettingFragment page;

	@Before
	public void openSettings() {
		// The hisab task that a change starts runs at once, its result on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() runs create, start and resume, so the drawer and pager exist before the first
		// click.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		prefs = new AppSettings(main);
		// Drawer entry 0 is the page that every test then finds as SettingFragment.
		drawer(main, 0);
	}

	@After
	public void reset() {
		// Restores the AsyncTask executor so the inline one does not carry over into other test
		// classes.
		ShadowPausedAsyncTask.reset();
	}

	private void idle() {
		// Runs main-looper tasks due within the next 500 ms, including delayed posts, so the UI
		// reflects the last action.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private void drawer(MainActivity activity, int position) {
		((ListView) activity.findViewById(R.id.lvwDrawerMenu)).performItemClick(null, position, position);
		idle();
	}

	private <T extends Fragment> T shown(Class<T> type) {
		// The pager keeps neighbouring fragments alive with views, and the visible-hint check
		// picks the one on screen. Returns null when none matches, and the caller then fails on
		// dereference.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) return type.cast(f);
		return null;
	}

	/** Taps a row of the settings list (the pager rebuilds the page after a change). */
	private AlertDialog tap(int group, int child) {
		// Looked up anew because a change rebuilds the page, and the old fragment's list is no
		// longer shown.
		page = shown(SettingFragment.class);
		ExpandableListView list = page.settingsList;
		list.expandGroup(group);
		idle();
		// Flat positions count group headers and the rows of every expanded group above. If group
		// 0 were open with four rows, group 1's child 0 would sit at flat 6: header 0, rows 1-4,
		// header 5.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getChildAt(flat), flat, flat);
		idle();
		// This is the latest dialog of the whole run, so a row that toggles without a dialog
		// returns the previous one, which callers then ignore.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void pick(AlertDialog dialog, int listId, int position) {
		ListView list = (ListView) dialog.findViewById(listId);
		// Clicks without idling; the button press that follows does the idling.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private void press(AlertDialog dialog, int button) {
		// The idle lets the change's task and the page rebuild finish before the next assertion.
		dialog.getButton(button).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void job29DailySectionsLeaveOutTheUncheckedOneInTheDayDetails() {
		// Row 2 of this checklist is unchecked, so only the Hijri section flag stays on.
		AlertDialog dialog = tap(0, 0);
		pick(dialog, R.id.lvwCheckList, 2); // Gregorian info
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, prefs.getDailyMasehi());
		assertEquals(1, prefs.getDailyHijri());
		drawer(main, 1);
		android.widget.GridView grid = (android.widget.GridView) shown(CalendarFragment.class).getView().findViewById(R.id.grdCalendar);
		// Drawer entry 1 shows the month grid, and tapping cell 10 opens that day's details, whose
		// adapter keys sections by caption.
		grid.performItemClick(grid.getChildAt(10), 10, 10);
		ListView info = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvwDailyInfo);
		SectionedAdapter sections = (SectionedAdapter) info.getAdapter();
		assertFalse(sections.sections.containsKey(main.getString(R.string.caption_greg_info)));
		assertTrue(sections.sections.containsKey(main.getString(R.string.caption_hijri_info)));
	}

	@Test
	public void job29CalendarTypeReconvertsTheMonthAndRendersThatYear() {
		String gregorianMonth = text(R.id.btnMonth);
		AlertDialog dialog = tap(0, 1);
		((android.widget.RadioButton) dialog.findViewById(R.id.rbHijr)).setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, prefs.getCalendarId());
		// Hijri year = (Gregorian year - 622) * 33 / 32, give or take one.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Thirty-two solar years hold about thirty-three lunar ones, so years since 622 are scaled
		// by 33/32; the 1.0 delta absorbs the part-year offset.
		assertEquals((year - 622) * 33 / 32.0, prefs.getSelectedYear(), 1.0);
		assertEquals(String.valueOf(prefs.getSelectedYear()), text(R.id.btnYear));
		// The month button now carries a Hijri month name, so it differs from the Gregorian text
		// read at the start.
		assertNotEquals(gregorianMonth, text(R.id.btnMonth));
		// The hisab of the year shown now holds today (the store was empty before).
		DataStore store = new DataStore(main);
		store.open();
		// The sync wrote today's Hijri date under today's key, and a leading "14" means a Hijri
		// year in the 1400s.
		assertTrue(store.getDateForKey(prefs.getTodayDate()).startsWith("14"));
		store.close();
	}

	@Test
	public void job29MalaysianStateChosenIsTheOneReadBack() {
		AlertDialog dialog = tap(0, 2);
		pick(dialog, R.id.lvwCountry, 1); // Malaysia
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Country.MALAYSIA, prefs.getCalendarType());
		// Choosing a country resets the region to that country's default, which reads back as
		// Kuala Lumpur for Malaysia.
		assertEquals(State.KUALA_LUMPUR, prefs.getCalendarRegion());
		dialog = tap(0, 3); // the state row shows for Malaysia
		pick(dialog, R.id.lvwLocation, 0); // Johor
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(State.JOHOR, prefs.getCalendarRegion());
		tap(0, 3);
		// Reopening the state dialog sets selectedLocation from the stored region, so Johor,
		// picked at row 0, comes back as 0.
		assertEquals(0, page.selectedLocation);
	}

	@Test
	public void job30ThemeGradientAndFontRepaintTheScreen() {
		// Group 0 is opened first, so the flat position of group 1's rows must step past its
		// children.
		shown(SettingFragment.class).settingsList.expandGroup(0);
		AlertDialog dialog = tap(1, 0); // two groups open
		pick(dialog, R.id.lvwTheme, 3); // orange
		// This dialog applies the chosen theme with its neutral button.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(3, prefs.getTheme());
		// The page is rebuilt and shows the theme row in the new colour.
		assertEquals(3, ((SettingItem) shown(SettingFragment.class).settingsList.getExpandableListAdapter().getChild(1, 0)).getImageId());
		android.view.View toolbar = main.findViewById(R.id.toolbar);
		// With the orange theme, the toolbar still has a plain ColorDrawable in the orange primary
		// colour.
		assertEquals(main.getResources().getColor(R.color.orange_primary), ((ColorDrawable) toolbar.getBackground()).getColor());
		tap(1, 1); // background: theme colour -> base colour
		// This row toggles at once without a dialog, and 0 is the base-colour value.
		assertEquals(0, prefs.getBgColorType());
		tap(1, 2);
		assertEquals(1, prefs.getGradient());
		// Gradient on (1) swaps the toolbar background from a ColorDrawable to a GradientDrawable.
		assertTrue(toolbar.getBackground() instanceof GradientDrawable);
		dialog = tap(1, 3);
		press(dialog, DialogInterface.BUTTON_POSITIVE); // nothing picked: the list opens again
		// The list is shown again as a new dialog, so it is fetched again rather than reusing the
		// old reference.
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		pick(dialog, R.id.lvwFile, 1); // the asset font
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Assets/fonts/DejaVuSansMono.ttf", prefs.getPrefString("FontSelected", ""));
		// ShadowTypeface keeps the description the typeface was made from, so the family name
		// shows which font file the month button uses.
		ShadowTypeface font = Shadow.extract(((TextView) main.findViewById(R.id.btnMonth)).getTypeface());
		assertTrue(font.getFontDescription().getFamilyName().contains("DejaVuSansMono"));
	}

	@Test
	public void job31NotificationBarOrDialogVibrationAndVolume() {
		tap(2, 0); // dialog (the default) -> bar: a test notification
		assertEquals(0, prefs.getNotificationType());
		assertNotNull(shadowOf((android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification("dalbetor.extra.PRAYTIME", 1230));
		tap(2, 0); // bar -> dialog: the alarm screen opens on the test
		assertEquals(1, prefs.getNotificationType());
		// In dialog mode the test is shown by starting WizardAlarm, read from the next started
		// intent.
		assertEquals(WizardAlarm.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(2, 1);
		assertEquals(1, prefs.getVibration());
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		// Turning vibration on buzzes once as a sample: no delay, then 1000 ms.
		assertArrayEquals(new long[]{0, 1000}, shadowOf(vibrator).getPattern());
		tap(2, 0); // the next notification vibrates with its own pattern
		// The notification's own pattern of eight timings replaces the sample.
		assertEquals(8, shadowOf(vibrator).getPattern().length);
		AlertDialog dialog = tap(2, 2);
		((SeekBar) dialog.findViewById(R.id.seekRadius)).setProgress(3);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// Seek progress 3 is written as the alarm stream volume when confirmed.
		assertEquals(3, ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM));
	}

	@Test
	public void job32HiddenPageLeavesTheDrawerAfterRestart() {
		AlertDialog dialog = tap(3, 1);
		pick(dialog, R.id.lvwCheckList, 2); // Agenda (104)
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// Unchecking row 2 hides the page whose drawer id is 104.
		assertEquals(0, prefs.getMenuEnabled(104));
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage);
		assertEquals(main.getString(R.string.label_alert_restart), message.getText().toString());
		// A fresh activity builds its drawer from the stored flags, so 104 is gone while 105, left
		// checked, stays.
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = (ListView) restarted.findViewById(R.id.lvwDrawerMenu);
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) ids.add(((DrawerItem) drawer.getAdapter().getItem(i)).getId());
		assertFalse(ids.contains(104));
		assertTrue(ids.contains(105));
	}
}
