/*
 * Lists twelve month cards like the day view, but registers this fragment as the click listener of
 * every month's adapter, so a chosen entry reaches onModelSelected. Entries with priority 0 or 6
 * open a date dialog seeded from the entry's stored date string. On OK the entry is deleted under
 * its old date and saved under the new one, and then the activity reloads its data and pager.
 * Dialog id 1000 ties showDatePicker to the matching branch of onTypeChanged, and the fields
 * copied from the model carry the entry between the two.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.HolidayCardAdapter;
import com.dalbetor.calendar.adapter.MonthCardAdapter;
import com.dalbetor.calendar.callback.ModelSelectListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.model.EventInfo;
import com.dalbetor.calendar.model.ItemHolder;
import com.dalbetor.world.calendar.R;

import app.calendar.Country;
import app.calendar.State;
import app.calendar.db.DataStore;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lets the user move an editable entry to a new date. The calendar type and region codes are read
 * once, at construction or at the first attach, and every later delete and save uses them.
 */
public class WeekFragment extends Fragment implements TypeChangeListener,
	ModelSelectListener
{
	private RecyclerView holidayList;
	private RecyclerView.Adapter holidayAdapter;
	private RecyclerView.LayoutManager layoutManager;
	private MessageDialog2 dialog;
	private MainActivity activity;
	/**
	 * Date of the entry being edited, in year-month-day form; onModelSelected sets it and
	 * showDatePicker splits it on '-'.
	 */
	private String selectedDate = "";
	private String eventName = "";
	private DatePicker datePicker;
	/**
	 * Holds the model's colour value; eventCode holds its priority, and both go unchanged into the
	 * delete and save calls.
	 */
	private int eventId;
	private int eventCode;
	private State calendarSettings;
	private Country calendarConfig;
	private DataStore holidayDatabase;
	private AppSettings settings;

	public WeekFragment()
	{
	}

	public WeekFragment(Activity activity)
	{
		init(activity);
	}

	/**
	 * Creates the settings and DataStore objects bound to the given activity; the cast fails for
	 * anything but MainActivity.
	 */
	private void init(Activity activity)
	{
		this.activity = (MainActivity)activity;
		settings = new AppSettings(activity);
		holidayDatabase = new DataStore(activity);
		calendarConfig = settings.getCalendarType();
		calendarSettings = settings.getCalendarRegion();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Runs init only when the constructor did not, so the settings are never read twice.
		if (this.activity == null)
		{
			init(activity);
		}
	}

	private ArrayList buildMonthItems()
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < 12; i++)
		{
			ItemHolder rowHolder = new ItemHolder();
			HolidayCardAdapter adapter = activity.getHolidayDayDetail(i);
			rowHolder.setIndex(i);
			rowHolder.setItem(adapter);
			list.add(i, rowHolder);
			// Setting this fragment on every month's adapter is what routes a selected entry to
			// onModelSelected.
			adapter.clickListener = this;
		}
		return list;
	}

	/**
	 * Requires selectedDate to have three numeric parts; a missing part throws
	 * ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
	 */
	private void showDatePicker()
	{
		dialog = new MessageDialog2(activity,
									1000,
									activity.getString(R.string.caption_edit),
									R.layout.dialog_spc_date,
									DialogOption.STYLE_OK_CANCEL);
		// With this listener, the OK and Cancel buttons call onTypeChanged with id 1000.
		dialog.listener = this;
		dialog.setCloseVisible(true);
		datePicker = (DatePicker) dialog.getContentView().findViewById(R.id.dtpDate);
		String[] dateArray = selectedDate.split("-");
		int year = Integer.parseInt(dateArray[0]);
		int month = Integer.parseInt(dateArray[1]);
		int dayOfMonth = Integer.parseInt(dateArray[2]);
		Calendar calendar = settings.getCalendar();
		// A zero month part is replaced by the month of settings.getCalendar(), field 2 being
		// Calendar.MONTH.
		if (month == 0)
		{
			// the stored month is 1-based, Calendar.MONTH is 0-based
			month = calendar.get(2) + 1;
		}
		// A zero day part is replaced by field 5, Calendar.DAY_OF_MONTH, of the same calendar.
		if (dayOfMonth == 0)
		{
			dayOfMonth = calendar.get(5);
		}
		// DatePicker months are 0-based, so a stored month 3 is passed as 2; null registers no
		// change listener.
		datePicker.init(year, month - 1, dayOfMonth, null);
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_holiday,
									 container,
									 false);
		holidayList = (RecyclerView) view.findViewById(R.id.rvHolidays);
		holidayList.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this.activity);
		holidayList.setLayoutManager(layoutManager);
		holidayAdapter = new MonthCardAdapter(this.activity, buildMonthItems());
		holidayList.setAdapter(holidayAdapter);
		holidayList.invalidate();
		return view;
	}

	@Override
	public void onTypeChanged(int itemId, DialogOption buttonType)
	{
		// Only dialog id 1000 is handled, and any other id is ignored.
		switch (itemId)
		{
		case 1000:
			switch (buttonType)
			{
			case BUTTON_OK:
				int year = datePicker.getYear();
				int month = datePicker.getMonth();
				int day = datePicker.getDayOfMonth();
				// Builds year-MM-dd with zero padding: picker month 2 and day 7 give "-03-07"
				// after the year.
				String newDate = String.valueOf(year) +
					"-" +
					String.format("%02d", month + 1) +
					"-" +
					String.format("%02d", day);

				// One open/close pair brackets the delete, the key lookup and the save.
				holidayDatabase.open();
				holidayDatabase.deleteEvent(selectedDate,
											eventCode,
											calendarConfig.getCode(),
											calendarSettings.getCode());
				// The code looked up for the new date is stored with the entry as its holiday
				// code.
				String holidayCode = holidayDatabase.getDateForKey(newDate);
				holidayDatabase.saveEvent(newDate,
										  holidayCode,
										  eventId,
										  eventCode,
										  eventName,
										  calendarConfig.getCode(),
										  calendarSettings.getCode());
				holidayDatabase.close();
				// Reloads preferences, holidays, lists and day info before refreshing the pager,
				// so the rebuilt pages show the moved entry.
				activity.loadPreferences();
				activity.loadHolidays();
				activity.loadCalendarLists();
				activity.loadDayInfo();
				activity.refreshPager();
				dialog.dismiss();
				break;
			case BUTTON_CANCEL:
			default:
				dialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onModelSelected(EventInfo model)
	{
		// Any other priority leaves the fields untouched and opens no dialog.
		int priority = model.getPriority();
		// only these two kinds of entries can have their date edited
		switch (priority)
		{
		case 0:
		case 6:
			// The model's title is used as the stored date, its end time as the name and its
			// colour as the id.
			selectedDate = model.getTitle();
			eventName = model.getEndTime();
			eventId = model.getColor();
			eventCode = model.getPriority();
			showDatePicker();
			break;
		}
	}

}
