/*
 * Reacts to month picks for the first date in the duration calculator by updating the month
 * adapter's selection, firstMonth, and firstDateText in the shared DateCalcActivity.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a month chosen in the first-date spinner; only when the month changed, onTextEntered
 * rebuilds the day list for it and recalculates the duration.
 */
class FirstDateMonthListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    FirstDateMonthListener(DateCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // The zero-based position becomes a one-based month, so position 11 is month 12.
        int selected = position + 1;

        activity.arrayAdapterMonthFirst.setSelectedIndex(position);
        activity.arrayAdapterMonthFirst.notifyDataSetChanged();
        activity.firstMonthSpinner.invalidate();

        // This runs every time, so firstDateText is padded again as year-MM-dd even when the month
        // is unchanged.
        activity.firstDateText = activity.firstYear + "-" + (String.format("%02d", activity.firstMonth)) + "-" + (String.format("%02d", activity.firstDay));
        if (activity.firstMonth != selected) {
            activity.firstMonth = selected;
            // The fields are stored before onTextEntered(null), so anything it reads from the
            // activity already holds the new month.
            activity.firstDateText = activity.firstYear + "-" + (String.format("%02d", activity.firstMonth)) + "-" + (String.format("%02d", activity.firstDay));

            activity.onTextEntered(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
