/*
 * Reacts to year picks in the date converter: the picked item's id becomes the year, the year
 * adapter's selection is updated, and then either syncYearHisab or loadResults runs.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class ConvertYearListener implements AdapterView.OnItemSelectedListener {

    final DateConvertActivity activity;

    ConvertYearListener(DateConvertActivity activity)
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

        // Unpadded, so with one-digit months or days it never equals the padded inputDate.
        String oldDate = String.valueOf(val) + "-" + String.valueOf(activity.month) + "-" + String.valueOf(activity.day);
        // A changed year takes the syncYearHisab path instead of loadResults.
        if (activity.year != val) {
            activity.year = val;
            activity.inputDate = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));

            activity.syncYearHisab();
        }
        else if (!oldDate.equals(activity.inputDate)) {
            // With year 2020, month 3, day 7, oldDate is 2020-3-7 while inputDate is 2020-03-07,
            // so picking the same year again still reloads the results.
            activity.year = val;
            activity.inputDate = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));

            activity.loadResults();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
