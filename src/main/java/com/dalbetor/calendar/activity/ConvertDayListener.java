/*
 * Reacts to day picks in the date converter by working on fields of the shared
 * DateConvertActivity: the day adapter's selection, day, and the zero-padded inputDate string.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a day in the converter and calls loadResults only when the day changed.
 */
class ConvertDayListener implements AdapterView.OnItemSelectedListener {

    final DateConvertActivity activity;

    ConvertDayListener(DateConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // Spinner positions start at 0 and days at 1, so position 4 is day 5.
        int selected = position + 1;

        activity.dayAdapter.setSelectedIndex(position);
        activity.dayAdapter.notifyDataSetChanged();
        activity.daySpinner.invalidate();

        // inputDate is rebuilt as year-MM-dd even when the day is unchanged; for example, year
        // 2020, month 3, day 7 gives 2020-03-07.
        activity.inputDate = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));
        // Picking the day that is already stored only redraws the spinner and skips the reload.
        if (activity.day != selected) {
            activity.day = selected;
            activity.inputDate = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));

            activity.loadResults();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
