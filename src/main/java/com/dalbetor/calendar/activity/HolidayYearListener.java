/*
 * Reacts to year picks in the holiday finder by storing the picked item's id as currentYear and
 * updating the year adapter's selection.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class HolidayYearListener implements AdapterView.OnItemSelectedListener {

    final FindHolidayActivity activity;

    HolidayYearListener(FindHolidayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // Items carry the year as their id, so the position is mapped to a year through yearItems.
        int val = activity.yearItems.get(position).getId();

        activity.yearAdapter.setSelectedIndex(position);
        activity.yearAdapter.notifyDataSetChanged();
        activity.yearSpinner.invalidate();

        // A different year reloads that year's holidays; picking the current year again only
        // refreshes the shown results.
        if (activity.currentYear != val) {
            activity.currentYear = val;

            activity.loadHolidays(activity.currentYear);
        }
        else {
            activity.refreshResults();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
