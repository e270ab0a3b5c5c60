/*
 * Reacts to month picks for the second date in the duration calculator by updating the month
 * adapter's selection, lastMonth, and lastDateText in the shared DateCalcActivity.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a month chosen in the second-date spinner; only when the month changed, onTextEntered
 * rebuilds the day list for it and recalculates the duration.
 */
class SecondDateMonthListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    SecondDateMonthListener(DateCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // The zero-based position becomes a one-based month, so position 0 is month 1.
        int selected = position + 1;

        activity.arrayAdapterMonthLast.setSelectedIndex(position);
        activity.arrayAdapterMonthLast.notifyDataSetChanged();
        activity.monthLastSpinner.invalidate();

        // This runs every time, so lastDateText is padded again even when the month is unchanged.
        activity.lastDateText = activity.lastYear + "-" + (String.format("%02d", activity.lastMonth)) + "-" + (String.format("%02d", activity.lastDay));
        if (activity.lastMonth != selected) {
            activity.lastMonth = selected;
            // lastMonth and lastDateText are stored before onTextEntered(null), so anything it
            // reads from the activity already reflects the new month.
            activity.lastDateText = activity.lastYear + "-" + (String.format("%02d", activity.lastMonth)) + "-" + (String.format("%02d", activity.lastDay));
            activity.onTextEntered(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
