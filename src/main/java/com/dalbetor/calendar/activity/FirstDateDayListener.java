/*
 * Reacts to day picks for the first date in the duration calculator, keeping the day adapter's
 * selection, firstDay, and the zero-padded firstDateText of the shared DateCalcActivity in step.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class FirstDateDayListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    FirstDateDayListener(DateCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // Spinner positions start at 0, so position 0 is day 1.
        int selected = position + 1;

        activity.arrayAdapterDayFirst.setSelectedIndex(position);
        activity.arrayAdapterDayFirst.notifyDataSetChanged();
        activity.firstDaySpinner.invalidate();

        // firstDateText is rebuilt from the stored fields first, so it stays in year-MM-dd form
        // (for example 2020-03-07) even when nothing changed.
        activity.firstDateText = activity.firstYear + "-" + (String.format("%02d", activity.firstMonth)) + "-" + (String.format("%02d", activity.firstDay));
        // Picking the stored day again skips calculateDuration.
        if (activity.firstDay != selected) {
            activity.firstDay = selected;
            activity.firstDateText = activity.firstYear + "-" + (String.format("%02d", activity.firstMonth)) + "-" + (String.format("%02d", activity.firstDay));
            activity.calculateDuration();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
