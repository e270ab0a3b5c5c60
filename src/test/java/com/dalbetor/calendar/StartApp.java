package com.dalbetor.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.wizard.WizardBegin;
import com.dalbetor.world.calendar.R;

/**
 * The start: Robolectric is the app's host. It launches WizardBegin with the launcher intent on
 * fresh data, lets the app run its own flow, answers each first-run dialog as a user would, starts
 * the activities the app asks for (as the system does), and saves a screenshot of each screen
 * under target/start/. The stand-in web server runs; the splash's info check gets 404 and takes
 * its offline path.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * This path is relative to the working directory, so screenshots land under target/ only when
	 * run from the project root.
	 */
	static final File DIR = new File("target/start");
	/**
	 * This counter is shared by every run and is not reset here, so file numbers continue from one
	 * run's files into the next's.
	 */
	static int shots;
	/** The screens passed, in order. */
	static final List<String> screens = new ArrayList<>();
	/** Set, the next station list is answered with OK and nothing picked. */
	static boolean noStationOnce;

	@Test
	public void start() throws Exception {
		// The stand-in web server answers what the app asks of the web (README); the info check gets 404.
		standin.server.StandInServer.start(8089, new File("stubs/data"));
		try {
			// The first run is fully destroyed before the second launch, which then starts on the
			// data the first run left behind.
			launch("first").pause().stop().destroy();
			launch("next");
		} finally {
			// The server is stopped in finally so that a failed launch does not leave port 8089
			// bound for later tests.
			standin.server.StandInServer.stop();
		}
	}

	/**
	 * Launches the app as the launcher does and follows it to MainActivity; there it answers the
	 * start-up popup and, as a user would, opens the Calendar page from the drawer.
	 */
	static ActivityController<? extends Activity> launch(String run) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The dialog already latest before this launch counts as answered, so a popup left from an
		// earlier run is not answered again.
		Dialog answered = ShadowDialog.getLatestDialog();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(WizardBegin.class, intent).setup();
		// This polls for up to 60 seconds of wall time. Each pass idles the main looper, then
		// takes one step: finish at MainActivity, follow a started activity, answer a new dialog,
		// or wait.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Activity activity = controller.get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Started activities are only recorded by Robolectric, not launched, so each one is
			// built here as the system would.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (activity instanceof MainActivity) {
				// The start-up popup is answered before the screenshot and the drawer tap, so
				// neither lands on the popup.
				if (dialog != answered && dialog.isShowing()) answer(run, dialog);
				show(run, "MainActivity", activity.getWindow().getDecorView());
				((ListView) activity.findViewById(R.id.lvwDrawerMenu)).performItemClick(null, 1, 1);
				// Idling lets the page switch and its rendering finish before the second
				// screenshot.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				show(run, "MainActivity, Calendar page", activity.getWindow().getDecorView());
				return controller;
			} else if (next != null) {
				show(run, activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
				// The intent is passed along so the next activity sees the extras it was started
				// with.
				controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			} else if (dialog != null && dialog != answered && dialog.isShowing()) {
				answer(run, dialog);
				// The dialog is remembered so that, if it is still showing after the click, it is
				// not answered again on the next pass.
				answered = dialog;
			} else {
				// There is nothing to act on yet, and the short sleep gives background threads
				// time before the looper is idled again.
				Thread.sleep(20);
			}
		}
		// The message names the last activity reached, so a timeout shows where the flow stopped.
		throw new AssertionError("the start did not reach MainActivity; last screen " + controller.get());
	}

	/**
	 * Answers a dialog as a user would: Indonesia and DKI Jakarta from the lists, then OK; OK or
	 * Yes where offered; Cancel on the position search (no fix comes), which opens the station
	 * list; nothing to press while the data is prepared.
	 */
	static void answer(String run, Dialog dialog) {
		View root = dialog.getWindow().getDecorView();
		// The country list is checked first, so it is the one used if a dialog holds both lists.
		ListView countries = root.findViewById(R.id.lvwCountry), stations = root.findViewById(R.id.lvwLocation);
		ListView list = countries != null ? countries : stations;
		// This skips the pick once, so OK goes with no station chosen; clearing the flag lets the
		// next station list be answered normally.
		if (stations != null && noStationOnce) noStationOnce = false;
		else if (list != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				String name = ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
				// Rows are inflated from the adapter, so rows out of sight are matched too. Every
				// matching row is clicked, not only the first.
				if (name.contains(countries != null ? "Indonesia" : "Jakarta")) list.performItemClick(row, i, i);
			}
		}
		// A list dialog always gets OK. Other dialogs get OK if it is visible, else the neutral
		// button; with neither visible, nothing is pressed.
		int button = list != null || button(dialog, DialogInterface.BUTTON_POSITIVE) != null
				? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL;
		// The screenshot is taken before the click, while the dialog still shows the picks.
		show(run, "dialog", root);
		if (button(dialog, button) != null) button(dialog, button).performClick();
	}

	static Button button(Dialog dialog, int which) {
		Button b = ((AlertDialog) dialog).getButton(which);
		// A hidden button counts as absent, so a dialog with an invisible OK falls through to the
		// neutral button.
		return b != null && b.getVisibility() == View.VISIBLE ? b : null;
	}

	/** Saves the view as a PNG and prints where, and the texts it shows. */
	static void show(String run, String label, View view) {
		screens.add(label);
		try {
			DIR.mkdirs();
			// The bitmap takes the laid-out size; a view of zero width or height makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			// Files are named like first-03.png, the run label plus a two-digit counter, so they
			// sort in the order taken.
			File file = new File(DIR, String.format("%s-%02d.png", run, ++shots));
			try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
			StringBuilder text = new StringBuilder();
			texts(view, text);
			String line = text.toString().replaceAll("\\s+", " ").trim();
			// Whitespace is collapsed and the text is cut at 200 characters, keeping one readable
			// line per screen.
			System.out.println(file.getAbsolutePath() + "\n    " + label + ": " + (line.isEmpty() ? "(an empty window)" : line.length() > 200 ? line.substring(0, 200) + " ..." : line));
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	static void texts(View view, StringBuilder text) {
		// A view with no visible area is skipped together with all its children.
		if (!view.getGlobalVisibleRect(new Rect())) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(((TextView) view).getText()).append(" | ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), text);
	}
}
