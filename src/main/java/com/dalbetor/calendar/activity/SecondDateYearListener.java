/*
 * Reacts to year picks for the second date in the duration calculator: the picked item's id
 * becomes lastYear, lastDateText is rebuilt, and then either checkLastYear or calculateDuration
 * runs.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class SecondDateYearListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    SecondDateYearListener(DateCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // The spinner position is mapped to a year through the ids in lastYearList.
        int val = activity.lastYearList.get(position).getId();

        activity.arrayAdapterYearLast.setSelectedIndex(position);
        activity.arrayAdapterYearLast.notifyDataSetChanged();
        activity.lastYearSpinner.invalidate();

        // oldDate is unpadded, so with year 2021, month 11, day 5 it reads 2021-11-5 against
        // lastDateText 2021-11-05, and picking the same year recalculates through the else branch.
        String oldDate = String.valueOf(val) + "-" + String.valueOf(activity.lastMonth) + "-" + String.valueOf(activity.lastDay);
        // A changed year goes through checkLastYear rather than straight to calculateDuration.
        if (activity.lastYear != val) {
            activity.lastYear = val;
            activity.lastDateText = activity.lastYear + "-" + (String.format("%02d", activity.lastMonth)) + "-" + (String.format("%02d", activity.lastDay));

            activity.checkLastYear();
        }
        else if(!oldDate.equals(activity.lastDateText)) {
            activity.lastYear = val;
            activity.lastDateText = activity.lastYear + "-" + (String.format("%02d", activity.lastMonth)) + "-" + (String.format("%02d", activity.lastDay));
            activity.calculateDuration();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
