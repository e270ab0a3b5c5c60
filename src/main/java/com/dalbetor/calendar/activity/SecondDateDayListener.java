/*
 * Reacts to day picks for the second date in the duration calculator, keeping the day adapter's
 * selection, lastDay, and the zero-padded lastDateText of the shared DateCalcActivity in step.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class SecondDateDayListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    SecondDateDayListener(DateCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // Spinner positions start at 0, so position 30 is day 31.
        int selected = position + 1;

        activity.arrayAdapterDayLast.setSelectedIndex(position);
        activity.arrayAdapterDayLast.notifyDataSetChanged();
        activity.dayLastSpinner.invalidate();

        // lastDateText is rebuilt before the comparison, so it stays year-MM-dd (for example
        // 2021-11-05) even when the day is unchanged.
        activity.lastDateText = activity.lastYear + "-" + (String.format("%02d", activity.lastMonth)) + "-" + (String.format("%02d", activity.lastDay));
        // Picking the stored day again skips calculateDuration.
        if (activity.lastDay != selected) {
            activity.lastDay = selected;
            activity.lastDateText = activity.lastYear + "-" + (String.format("%02d", activity.lastMonth)) + "-" + (String.format("%02d", activity.lastDay));

            activity.calculateDuration();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
