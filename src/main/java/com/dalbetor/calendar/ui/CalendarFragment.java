/*
 * Shows the month view: a label grid, a grid of day cells and a holiday info list, all fed by
 * adapters that the hosting MainActivity builds. init loads the activity's lists and takes its
 * adapters, and it must run before onCreateView binds them. It runs either from the Activity
 * constructor or lazily when the fragment was made without one. Tapping a day goes through
 * CalendarDayClickListener, which fills dailyAdapter and calls showDailyDialog. The dialog's
 * buttons come back through onIndexChanged, which opens either the agenda for the selected date or
 * a new note stamped with the current time.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbetor.calendar.activity.AgendaActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.NoteActivity;
import com.dalbetor.calendar.adapter.CalendarListAdapter;
import com.dalbetor.calendar.adapter.DayLabelAdapter;
import com.dalbetor.calendar.adapter.HolidayListAdapter;
import com.dalbetor.calendar.adapter.SectionedAdapter;
import com.dalbetor.calendar.callback.IndexChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.world.calendar.R;

import java.util.Calendar;

public class CalendarFragment extends Fragment implements IndexChangeListener {
    private CalendarListAdapter dayAdapter;
    private HolidayListAdapter holidayAdapter;
    /**
     * Package-private so CalendarDayClickListener can replace it before showDailyDialog reads it.
     * In this class it is null until the first day tap.
     */
    SectionedAdapter dailyAdapter;
    private DayLabelAdapter labelAdapter;
    /**
     * Package-private, as is preferences, because CalendarDayClickListener stores the tapped date
     * in preferences and calls back into the activity.
     */
    MainActivity activity;
    private Resources res;
    AppSettings preferences;
    private GridView labelDayGrid, calendarGrid;
    private ListView holidayList;

    /**
     * Android recreates fragments through a public no-argument constructor. That path leaves every
     * field null, and onCreateView then calls init with the attached activity.
     */
    public CalendarFragment() {
    }

    public CalendarFragment(Activity act) {
        init(act);
    }

    /**
     * Casts the host to MainActivity, so any other host type throws ClassCastException. Each load
     * call runs before the getters that follow it, so the adapters are taken right after the
     * matching data is loaded.
     */
    private void init(Activity act) {
        this.activity = (MainActivity) act;
        res = act.getResources();
        preferences = new AppSettings(act);
        this.activity.loadCalendarLists();
        labelAdapter = this.activity.getParamAdapter();
        dayAdapter = this.activity.getCalendarAdapter();
        this.activity.loadDayInfo();
        holidayAdapter = this.activity.getEventAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is null only after the no-argument constructor, so init runs here exactly once
        // in that case.
        if (this.activity == null) {
            init(getActivity());
        }
        final View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        labelDayGrid = (GridView) view.findViewById(R.id.grdLabelDay);
        calendarGrid = (GridView) view.findViewById(R.id.grdCalendar);
        holidayList = (ListView) view.findViewById(R.id.lvwHolidayInfo);
        calendarGrid.setSelector(preferences.getShapeDrawable());
        holidayList.setSelector(preferences.getShapeDrawable());
        labelDayGrid.setAdapter(labelAdapter);
        calendarGrid.setAdapter(dayAdapter);
        holidayList.setAdapter(holidayAdapter);
        // Passing this gives the listener access to the package-private preferences, activity and
        // dailyAdapter fields.
        calendarGrid.setOnItemClickListener(new CalendarDayClickListener(this));
        return view;
    }

    /**
     * Builds an OK-only dialog from the daily layout, puts dailyAdapter into its list, and turns
     * on the close, dismiss, receipt and alert controls. It expects CalendarDayClickListener to
     * have set dailyAdapter first.
     */
    public void showDailyDialog() {
        MessageDialog2 dialog = new MessageDialog2(this.activity,
                4000, res.getString(R.string.caption_daily),
                R.drawable.ic_calendar_white, R.layout.dialog_daily, DialogOption.STYLE_OK_ONLY);
        ListView infoList = (ListView) dialog.getContentView().findViewById(R.id.lvwDailyInfo);
        infoList.setAdapter(dailyAdapter);
        infoList.setBackgroundResource(R.drawable.shape_light);
        // Registers this fragment so that presses on the dialog's buttons arrive in
        // onIndexChanged.
        dialog.callback = this;
        dialog.setCloseVisible(true);
        dialog.setDismissable(true);
        dialog.setReceiptVisible(true);
        dialog.setAlertVisible(true);
        dialog.show();
    }
    /**
     * Opens AgendaActivity for the date that CalendarDayClickListener last stored. Both extras are
     * strings, and time is always "0".
     */
    private void openAgenda() {
        Intent agenda = new Intent(this.activity, AgendaActivity.class);
        agenda.putExtra("date", preferences.getSelectedDate());
        agenda.putExtra("time", "0");
        this.activity.startActivity(agenda);
    }
    /**
     * Opens NoteActivity for a new text note stamped with the current local date and time. The
     * path and file extras are passed as empty strings.
     */
    private void openNote() {
        Intent note = new Intent(this.activity, NoteActivity.class);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Calendar.MONTH counts from 0, hence month + 1. For example, month value 2 and day 5 give
        // the suffix "-03-05".
        String date = String.valueOf(year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
        // Parts are joined with hyphens and only minute and second are zero-padded, so 9:05:07
        // gives "9-05-07".
        String time = String.valueOf(hour) + "-" + String.format("%02d", minute) + "-" + String.format("%02d", second);
        note.putExtra("date", date);
        note.putExtra("time", time);
        note.putExtra("type", "text");
        note.putExtra("path", "");
        note.putExtra("file", "");
        this.activity.startActivity(note);
    }

    @Override
    public void onIndexChanged(int index, int id) {
        switch (id) {
            case R.id.btnAlert:
                openAgenda();
                break;
            case R.id.btnReceipt:
                openNote();
                break;
        }
    }
}
