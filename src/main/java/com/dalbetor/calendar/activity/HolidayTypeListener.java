/*
 * Reacts to holiday type picks in the holiday finder by reloading that year's events from dbHelper
 * and rebuilding the name spinner from them. Position 1 keeps only HIJRIYAH_HOLIDAY events.
 * Position 0 leaves out that type along with LEAVE_HOLIDAY and HIJRIYAH_IMPORTANT. Both filter by
 * currentYear, the settings code and the region code from prefs. Each event's type is used as the
 * string resource id for its title, runs of equal titles collapse into one IndexedLabel in
 * tempItems, and the first name is preselected through selectedTitleRes and the new nameAdapter;
 * any other position only updates the type spinner's selection.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import app.calendar.HolidayType;
import app.calendar.db.InclusionMode;
import com.dalbetor.calendar.adapter.LocationSpinnerAdapter;
import com.dalbetor.calendar.model.IndexedLabel;

import java.util.ArrayList;

class HolidayTypeListener implements AdapterView.OnItemSelectedListener {

    final FindHolidayActivity activity;

    HolidayTypeListener(FindHolidayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {

        activity.typeAdapter.setSelectedIndex(position);
        activity.typeAdapter.notifyDataSetChanged();
        activity.typeSpinner.invalidate();

        switch(position) {
            case 1:
                // The database is opened just for this query and closed before its rows are
                // processed.
                activity.dbHelper.open();
                String year = String.valueOf(activity.currentYear);
                activity.items = activity.dbHelper.listEventsByType(year, InclusionMode.INCLUDE, activity.settings.getCode(), activity.prefs.getCalendarRegion().getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode());

                activity.dbHelper.close();

                if (activity.items.size() > 0) {
                    activity.tempItems = new ArrayList<IndexedLabel>();
                    String title = "";
                    String collector = "";

                    // collector holds the previous title, so only adjacent repeats are dropped:
                    // titles A, A, B, A give the names A, B, A.
                    for (int loop = 0; loop < activity.items.size(); loop++) {
                        int holidayType = activity.items.get(loop).getType();

                        // The type value is both the resource id looked up for the title and the
                        // id stored on the spinner item.
                        title = activity.resources.getString(holidayType);
                        if (!collector.equals(title)) {
                            activity.tempItems.add(new IndexedLabel(holidayType, title));
                        }
                        collector = title;

                    }

                    activity.nameAdapter = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.tempItems, 0);
                    // selectedTitleRes is set to the first name so that it agrees with
                    // setSelection(0) below.
                    activity.selectedTitleRes = activity.tempItems.get(0).getId();
                    activity.nameSpinner.setAdapter(activity.nameAdapter);
                    activity.nameSpinner.setSelection(0);
                    activity.nameSpinner.invalidate();
                }
                break;

            case 0:
                activity.dbHelper.open();
                String year2 = String.valueOf(activity.currentYear);
                // Three type codes are passed with EXCLUDE, so events of any of those types are
                // left out.
                activity.items = activity.dbHelper.listEventsByType(year2, InclusionMode.EXCLUDE, activity.settings.getCode(), activity.prefs.getCalendarRegion().getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode(),
                        HolidayType.LEAVE_HOLIDAY.getCode(), HolidayType.HIJRIYAH_IMPORTANT.getCode());

                activity.dbHelper.close();
                // With no results, the name spinner, tempItems and selectedTitleRes keep their old values.
                if (activity.items.size() > 0) {
                    activity.tempItems = new ArrayList<IndexedLabel>();
                    String title = "";
                    String collector = "";

                    // This uses the same adjacent-duplicate collapsing as position 1.
                    for (int loop = 0; loop < activity.items.size(); loop++) {
                        int holidayType = activity.items.get(loop).getType();

                        title = activity.resources.getString(holidayType);
                        if (!collector.equals(title)) {
                            activity.tempItems.add(new IndexedLabel(holidayType, title));
                        }
                        collector = title;

                    }

                    activity.selectedTitleRes = activity.tempItems.get(0).getId();
                    activity.nameAdapter = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.tempItems, 0);
                    activity.nameSpinner.setAdapter(activity.nameAdapter);
                    activity.nameSpinner.setSelection(0);
                    activity.nameSpinner.invalidate();
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
