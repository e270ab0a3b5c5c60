/*
 * Reacts to year picks for the first date in the duration calculator: the picked item's id becomes
 * firstYear, firstDateText is rebuilt, and then either checkFirstYear or calculateDuration runs.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class FirstDateYearListener implements AdapterView.OnItemSelectedListener {

    final DateCalcActivity activity;

    FirstDateYearListener(DateCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        // Items carry the year as their id, so the position is looked up in firstYearList.
        int val = activity.firstYearList.get(position).getId();

        activity.arrayAdapterYearFirst.setSelectedIndex(position);
        activity.arrayAdapterYearFirst.notifyDataSetChanged();
        activity.firstYearSpinner.invalidate();

        // oldDate is unpadded while firstDateText is padded, so with year 2020, month 3 and day 7
        // they read 2020-3-7 and 2020-03-07 and do not match.
        String oldDate = String.valueOf(val) + "-" + String.valueOf(activity.firstMonth) + "-" + String.valueOf(activity.firstDay);
        // A changed year goes through checkFirstYear rather than straight to calculateDuration.
        if (activity.firstYear != val) {
            activity.firstYear = val;
            activity.firstDateText = activity.firstYear + "-" + (String.format("%02d", activity.firstMonth)) + "-" + (String.format("%02d", activity.firstDay));
            activity.checkFirstYear();
        }
        else if(!oldDate.equals(activity.firstDateText)) {
            activity.firstYear = val;
            activity.firstDateText = activity.firstYear + "-" + (String.format("%02d", activity.firstMonth)) + "-" + (String.format("%02d", activity.firstDay));
            activity.calculateDuration();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
