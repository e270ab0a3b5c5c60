/*
 * When a calendar grid cell is tapped, reads the date kept in the cell's tag and saves it as the
 * selected date. It then has the activity load that day's details and shows the daily dialog with
 * the refreshed adapter.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.world.calendar.R;

class CalendarDayClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment owner;
    CalendarDayClickListener(CalendarFragment o) {
        owner = o;
    }
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String date = (String) view.getTag(R.string.tag_date_masehi);
    owner.preferences.setSelectedDate(date);
    owner.activity.loadDayDetails();
    // Taken only after loadDayDetails, so the dialog reads the adapter that goes with the newly
    // chosen day.
    owner.dailyAdapter = owner.activity.getHolidayInfoAdapter();
    owner.showDailyDialog();
}
}
