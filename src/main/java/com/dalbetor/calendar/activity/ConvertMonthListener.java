/*
 * Reacts to month picks in the date converter by updating the month adapter's selection, month,
 * and the zero-padded inputDate in the shared DateConvertActivity.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a month in the converter; only when the month changed, onTextEntered rebuilds the day
 * list for it and loads the results.
 */
class ConvertMonthListener implements AdapterView.OnItemSelectedListener {

    final DateConvertActivity activity;

    ConvertMonthListener(DateConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // Positions are zero-based and months one-based, so position 0 is month 1.
        int selected = position + 1;

        activity.monthAdapter.setSelectedIndex(position);
        activity.monthAdapter.notifyDataSetChanged();
        activity.monthSpinner.invalidate();

        // inputDate is rebuilt from the stored fields before the comparison, so it is padded again
        // even when the month is unchanged.
        activity.inputDate = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));
        if (activity.month != selected) {
            activity.month = selected;
            // month and inputDate are stored before onTextEntered(null) runs, so anything it reads
            // from the activity already reflects the new month.
            activity.inputDate = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));

            activity.onTextEntered(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
