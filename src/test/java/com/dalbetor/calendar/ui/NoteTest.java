/*
 * Tests the notes page, which is HolidayFragment at drawer index 10, and its NoteActivity editor,
 * using AgendaTest's open, menu, ok and text helpers. The editor is built either from the intent
 * the page started after a tap or from an ACTION_VIEW intent on a file, the way a file manager
 * opens it. Assertions read back rows as bracketed text and the files the editor writes under the
 * app's path. The tests cover search over seeded samples, a checklist saved as JSON, and the save
 * and delete confirmations of a text note.
 */
package com.dalbetor.calendar.ui;

import static com.dalbetor.calendar.ui.AgendaTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbetor.calendar.activity.NoteActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.world.calendar.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {

	/** Drawer: settings, calendar, holidays, important days, agenda, prayer, currency, qibla, tools, map, notes. */
	static HolidayFragment openNotes() {
		// Index 10 counts from 0 along the drawer order above.
		return open(HolidayFragment.class, 10);
	}

	static String rows(ListView list) {
		String s = "";
		// Builds a fresh view for every adapter position and joins their text.
		for (int i = 0; i < list.getAdapter().getCount(); i++) s += text(list.getAdapter().getView(i, null, list));
		return s;
	}

	static NoteActivity editor(HolidayFragment page) {
		// Consumes the page's next started activity, so each call must follow exactly one tap that
		// opens a note.
		return Robolectric.buildActivity(NoteActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
	}

	@Test
	public void searchFindsOneOfTheTwoSampleNotesAndOpensIt() throws Exception {
		// The first run writes a sample text note and a sample list.
		InitialDataTask seed = new InitialDataTask(Robolectric.buildActivity(Activity.class).get());
		// The listener is set to a no-op before execute, and get() waits for the task's result, so
		// the samples exist before the page opens.
		seed.listener = position -> { };
		seed.execute().get();

		HolidayFragment page = openNotes();
		ListView notes = (ListView) page.getView().findViewById(R.id.lvwNote);
		assertEquals(2, notes.getAdapter().getCount());
		page.getView().findViewById(R.id.btnSearchNote).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editSearch)).setText(" LIST ");
		// The search " LIST ", with spaces and in upper case, still matches "Sample List", so the
		// query is trimmed and compared without case.
		ok();
		assertEquals(1, notes.getAdapter().getCount());
		String today = new AppSettings(page.getActivity()).getTodayDate();
		// The second label places the sample in a folder named for today's date.
		assertEquals("[Sample List][" + today + "/Sample List]", rows(notes));
		notes.performItemClick(null, 0, 0);
		NoteActivity note = editor(page);
		assertEquals("[1][Baris 1][2][Baris 2][3][Baris 3][4][Baris 4]", rows((ListView) note.findViewById(R.id.lvwNoteContent)));
	}

	@Test
	public void checklistIsSavedAsJsonAndReadBackFromItsFile() throws Exception {
		HolidayFragment page = openNotes();
		// Item 1 of the add menu opens a checklist note.
		menu(page.addNoteButton, 1);
		NoteActivity note = editor(page);
		EditText row = (EditText) note.findViewById(R.id.editListContent);
		Spinner color = (Spinner) note.findViewById(R.id.spinColor);
		ListView list = (ListView) note.findViewById(R.id.lvwNoteContent);
		String[] texts = {"Milk", "Bread", "Eggs"};
		// Each pass adds a row and gives it a color: Milk gets 3, Bread 2 and Eggs 1.
		for (int i = 0; i < 3; i++) {
			note.findViewById(R.id.btnAddList).performClick();
			row.setText(texts[i]);
			color.setSelection(3 - i);
			note.findViewById(R.id.btnDone).performClick();
		}
		// Edit the first row, delete the third, tick the second.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnEditList).performClick();
		// Edit loads the row's text into the same input that adding uses, and Done writes it back.
		assertEquals("Milk", row.getText().toString());
		row.setText("Oat milk");
		note.findViewById(R.id.btnDone).performClick();
		// Removes Eggs at position 2, leaving two rows.
		list.getAdapter().getView(2, null, list).findViewById(R.id.btnDeleteList).performClick();
		// Tapping Bread ticks it; a ticked row is saved with type 1.
		list.performItemClick(null, 1, 1);

		note.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editFileName)).setText("Groceries");
		ok();
		// The note is saved under the app's path, in a folder named for today's date, with the
		// .inolist extension.
		File file = new File(new AppSettings(note).getDalbetorPath() + "/" + new AppSettings(note).getTodayDate(), "Groceries.inolist");
		JSONArray data = new JSONObject(new String(Files.readAllBytes(file.toPath()))).getJSONArray("data");
		assertEquals(2, data.length());
		assertEquals("{\"text\":\"Oat milk\",\"color\":3,\"type\":0}", data.get(0).toString());
		// Oat milk keeps color 3 and type 0 after its edit; Bread keeps color 2 and is ticked.
		assertEquals("{\"text\":\"Bread\",\"color\":2,\"type\":1}", data.get(1).toString());

		// A file manager opens the file.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		// The manifest routes a VIEW of the file to NoteActivity.
		assertEquals(NoteActivity.class.getName(), note.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		note = Robolectric.buildActivity(NoteActivity.class, view).setup().get();
		assertEquals("[1][Oat milk][2][Bread]", rows((ListView) note.findViewById(R.id.lvwNoteContent)));
	}

	@Test
	public void changedTextNoteAsksToSaveOnBackAndDeleteAsksToConfirm() throws Exception {
		// The text note is written directly into the app's path, with the .inotext extension.
		File file = new File(new AppSettings(RuntimeEnvironment.getApplication()).getDalbetorPath(), "Plan.inotext");
		Files.write(file.toPath(), "Buy a map".getBytes());
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
		EditText text = (EditText) note.findViewById(R.id.txtNoteContent);
		assertEquals("Buy a map", text.getText().toString());
		// Edit mode is switched on before the text is changed.
		note.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		text.setText("Buy a map and a compass");
		note.onBackPressed();
		// Back with unsaved changes opens a dialog instead of finishing.
		assertFalse(note.isFinishing());
		// OK in that dialog writes the new text and then finishes.
		ok();
		assertEquals("Buy a map and a compass", new String(Files.readAllBytes(file.toPath())));
		assertTrue(note.isFinishing());

		note = Robolectric.buildActivity(NoteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
		note.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		// Delete only asks at first; the file stays until OK.
		assertTrue(file.exists());
		ok();
		assertFalse(file.exists());
	}
}
