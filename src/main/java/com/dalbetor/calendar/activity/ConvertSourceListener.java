package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.adapter.LocationSpinnerAdapter;

/**
 * Switches the conversion source calendar and rebuilds the month, year and day spinners around
 * today's date in that calendar.
 */
class ConvertSourceListener implements AdapterView.OnItemSelectedListener {

    final DateConvertActivity activity;

    ConvertSourceListener(DateConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {
        try {
            activity.sourceIndex = position;
            // The converted date is expected as "year-month-day"; a part that is not a number goes
            // to the catch below.
            String dateStr = activity.converter.convertDate(activity.sourceIndex, activity.converter.getTodayDate());
            String[] dateSplit = dateStr.split("-");

            int m = Integer.parseInt(dateSplit[1]);
            int y = Integer.parseInt(dateSplit[0]);
            int d = Integer.parseInt(dateSplit[2]);

            activity.month = m;
            activity.year = y;
            activity.day = d;

            activity.monthItems = activity.converter.getMonthOptions(activity.sourceIndex);
            // Builds the year list from the converted year, with 85 passed as the second argument.
            activity.yearItems = activity.converter.getRangeOptions(y, 85);
            // If the year is not in the list, yearIndex keeps its previous value.
            for(int i = 0; i < activity.yearItems.size(); i++) {
                if(activity.yearItems.get(i).getId() == y) {
                    activity.yearIndex = i;
                    break;
                }
            }
            // Month and day indexes are 0-based, e.g. month 3 is index 2.
            activity.monthIndex = m - 1;

            // New adapters are made because the item lists depend on the source calendar.
            activity.monthAdapter = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.monthItems, activity.monthIndex);
            activity.monthSpinner.setAdapter(activity.monthAdapter);
            activity.monthSpinner.setSelection(activity.monthIndex);
            activity.monthSpinner.invalidate();

            activity.yearAdapter = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.yearItems, activity.yearIndex);
            activity.yearSpinner.setAdapter(activity.yearAdapter);
            activity.yearSpinner.setSelection(activity.yearIndex);
            activity.yearSpinner.invalidate();

            activity.typeAdapter.setSelectedIndex(position);
            activity.typeAdapter.notifyDataSetChanged();
            activity.typeSpinner.invalidate();

            // Day items depend on the year and month just set, so they are loaded after them.
            activity.dayCount = activity.converter.getMonthDays(activity.sourceIndex, activity.year, activity.month);
            activity.dayIndex = d - 1;
            activity.dayItems = activity.converter.getDayOptions(activity.sourceIndex, activity.year, activity.month);

            activity.dayAdapter = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.dayItems, activity.dayIndex);
            activity.dayAdapter.setSelectedIndex(activity.dayIndex);
            activity.daySpinner.setAdapter(activity.dayAdapter);
            activity.daySpinner.setSelection(activity.dayIndex);
            activity.daySpinner.invalidate();

            activity.dateText = activity.year + "-" + (String.format("%02d", activity.month)) + "-" + (String.format("%02d", activity.day));
            activity.updateResult();
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
