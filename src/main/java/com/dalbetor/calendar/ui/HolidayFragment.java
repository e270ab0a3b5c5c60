/*
 * Lists notes from the main activity's search adapter, filters them through a search dialog, and
 * starts NoteActivity for a new note. init loads results for an empty keyword and takes the
 * adapter before any view exists. onCreateView then attaches that adapter to the list and wires up
 * the buttons. The search dialog reports back through onTypeChanged, which reloads results for the
 * typed keyword and swaps in the new adapter. type, path and file stay empty and are passed as
 * extras along with the current date and time.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.NoteActivity;
import com.dalbetor.calendar.adapter.FileListAdapter2;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.world.calendar.R;

import java.util.Calendar;

public class HolidayFragment extends android.support.v4.app.Fragment implements TypeChangeListener {

    MainActivity mainActivity;
    ImageButton addNoteButton;
    FileListAdapter2 noteAdapter;
    private ImageButton searchNoteButton;
    private AppSettings settings;
    private ListView noteList;
    private MessageDialog2 searchDialog;
    private EditText searchInput;
    private Typeface typeface;
    private String date;
    private String time;
    String type;
    String path;
    String file;

    public HolidayFragment() {
    }

    public HolidayFragment(Activity activity) {
        init(activity);
    }

    /**
     * The activity must be a MainActivity, or the cast throws. loadSearchResults is called before
     * getSearchAdapter, the same order used after a search in onTypeChanged.
     */
    private void init(Activity activity) {
        this.mainActivity = (MainActivity) activity;
        this.settings = new AppSettings(activity);
        this.mainActivity.loadSearchResults("");
        this.noteAdapter = this.mainActivity.getSearchAdapter();
        FontSettings fontSettings = new FontSettings(activity);
        this.typeface = fontSettings.getTypeface();
        this.date = "";
        this.time = "";
        this.type = "";
        this.path = "";
        this.file = "";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Skips init when the activity constructor has already run it.
        if (this.mainActivity == null) {
            init(activity);
        }
    }

    /**
     * Builds a new dialog on every call and keeps the dialog and its search field in fields.
     * onTypeChanged for id 1000 reads both, so it depends on this method having run first.
     */
    final void showSearchDialog() {
        this.searchDialog = new MessageDialog2(this.mainActivity,
                1000,
                getString(R.string.caption_search),
                R.drawable.ic_search_white,
                R.layout.dialog_search,
                DialogOption.STYLE_OK_CANCEL);
        this.searchDialog.setCloseVisible(true);
        this.searchDialog.listener = this;

        View view = this.searchDialog.getContentView();
        TextView searchLabel = (TextView) view.findViewById(R.id.txtLabelSearch);
        searchLabel.setTypeface(this.typeface);
        this.searchInput = (EditText) view.findViewById(R.id.editSearch);

        searchDialog.show();
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added. For example, hour 9, minute 5 and second 7 give
     * time "9-05-07", because the hour is not zero-padded. Month index 2 with day 3 gives a date
     * ending in "-03-03".
     */
    final void openNewNote() {
        Intent intent = new Intent(this.mainActivity, NoteActivity.class);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        this.time = String.valueOf(hour) + "-" + String.format("%02d", minute) + "-" + String.format("%02d", second);
        this.date = String.valueOf(year) + "-" + String.format("%02d", month+1) + "-" + String.format("%02d", day);
        intent.putExtra("date", this.date);
        intent.putExtra("time", this.time);
        intent.putExtra("type", this.type);
        intent.putExtra("path", this.path);
        intent.putExtra("file", this.file);
        this.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_note, container, false);
        this.noteList = (ListView) fragmentView.findViewById(R.id.lvwNote);
        this.addNoteButton = (ImageButton) fragmentView.findViewById(R.id.btnAddNote);
        this.searchNoteButton = (ImageButton) fragmentView.findViewById(R.id.btnSearchNote);
        this.addNoteButton.setBackgroundResource(this.settings.getCircleDrawable());
        this.searchNoteButton.setBackgroundResource(this.settings.getCircleDrawable());
        this.noteList.setBackgroundResource(R.drawable.shape_light);
        this.noteList.setSelector(settings.getShapeDrawable());
        // Without an adapter, the list is left empty instead of being given null.
        if (this.noteAdapter != null) {
            this.noteList.setAdapter(this.noteAdapter);
        }
        this.noteList.setOnItemClickListener(new ListItemClickListener(this));
        this.searchNoteButton.setOnClickListener(new SensorClickListener(this));
        this.addNoteButton.setOnClickListener(new NoteMenuClickListener(this));

        return fragmentView;
    }

    @Override
    public void onTypeChanged(int dialogId, DialogOption type) {
        switch (dialogId) {
            case 1000:
                switch (type) {
                    case BUTTON_OK:
                        String keyword = this.searchInput.getText().toString().trim();
                        this.mainActivity.loadSearchResults(keyword);
                        this.noteAdapter = this.mainActivity.getSearchAdapter();
                        this.noteList.setAdapter(this.noteAdapter);
                        this.noteList.invalidate();
                        this.searchDialog.dismiss();
                        break;
                    default:
                        this.searchDialog.dismiss();
                }
                break;
        }
    }

}
