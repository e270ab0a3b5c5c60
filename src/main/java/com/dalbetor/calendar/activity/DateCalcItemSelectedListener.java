/*
 * When the calendar type changes, resets both ends of the date calculator to today's date in the
 * chosen calendar and rebuilds every month, year and day spinner for that calendar, then
 * recomputes the duration. All state is written straight into package-visible fields of
 * DateCalcActivity, so the activity's other code reads what this handler leaves there. Dates
 * travel as "year-month-day" strings: today's date is converted and split into numbers, and the
 * first and last date texts are rebuilt in the same layout before calculateDuration runs.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.adapter.LocationSpinnerAdapter;
import com.dalbetor.calendar.model.IndexedLabel;

class DateCalcItemSelectedListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Activity whose fields this listener reads and overwrites on every selection.
	 */
	final DateCalcActivity activity;
	
	DateCalcItemSelectedListener(DateCalcActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The spinner position doubles as the calendar type id passed to every appSettings call
		// below.
		activity.selectedType = position;
		
		// convertDate returns a dash-separated string that is split as index 0 year, 1 month, 2
		// day; parseInt accepts leading zeros, so "07" gives 7, and a string with fewer than three
		// parts throws ArrayIndexOutOfBoundsException.
		String dateConv = activity.appSettings.convertDate(activity.selectedType, activity.appSettings.getTodayDate());
		String[] dateValues = dateConv.split("-");
		int selectedMonth = Integer.parseInt(dateValues[1]);
		int selectedYear = Integer.parseInt(dateValues[0]);
		int selectedDay = Integer.parseInt(dateValues[2]);
		
		// Both ends start on the same day, so the range has zero length right after a type change.
		activity.firstMonth = selectedMonth;
		activity.firstYear = selectedYear;
		activity.firstDay = selectedDay;
		
		activity.lastMonth = selectedMonth;
		activity.lastYear = selectedYear;
		activity.lastDay = selectedDay;
		
		//update lists with respective labelled options
		activity.firstMonthList = activity.appSettings.getMonthOptions(activity.selectedType);
		// Year lists are rebuilt around the converted year, so the old year indexes no longer
		// apply and are searched for again below.
		activity.firstYearList = activity.appSettings.getRangeOptions(selectedYear, 85);
		activity.lastMonthList = activity.appSettings.getMonthOptions(activity.selectedType);
		activity.lastYearList = activity.appSettings.getRangeOptions(selectedYear, 85);
		
		// Linear search for the converted year's position; if it is absent, firstYearIndex keeps
		// whatever value it held before.
		for (int j = 0; j < activity.firstYearList.size(); j++){
			if (((IndexedLabel)activity.firstYearList.get(j)).getId() == selectedYear){
				activity.firstYearIndex = j;
				break;
			}
		}
		
		for(int j = 0; j < activity.lastYearList.size(); j++){
			if (((IndexedLabel)activity.lastYearList.get(j)).getId() ==selectedYear){
				activity.lastYearIndex = j;
				break;
			}
		}
		
		// Months are 1-based in the date string but 0-based as spinner positions, so month 3
		// becomes index 2; this relies on the month list starting at the first month.
		activity.firstMonthIndex = selectedMonth - 1;
		// A new adapter is built because the option list changed; its third argument is the index
		// the adapter marks as selected.
		activity.arrayAdapterMonthFirst = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.firstMonthList, activity.firstMonthIndex);
		activity.firstMonthSpinner.setAdapter(activity.arrayAdapterMonthFirst);
		activity.firstMonthSpinner.setSelection(activity.firstMonthIndex);
		activity.firstMonthSpinner.invalidate();
		
		activity.lastMonthIndex = selectedMonth - 1;
		activity.arrayAdapterMonthLast = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.lastMonthList, activity.firstMonthIndex);
		activity.monthLastSpinner.setAdapter(activity.arrayAdapterMonthLast);
		activity.monthLastSpinner.setSelection(activity.lastMonthIndex);
		activity.monthLastSpinner.invalidate();
		
		activity.arrayAdapterYearFirst = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.firstYearList, activity.firstYearIndex);
		activity.firstYearSpinner.setAdapter(activity.arrayAdapterYearFirst);
		activity.firstYearSpinner.setSelection(activity.firstYearIndex);
		activity.firstYearSpinner.invalidate();
		
		activity.arrayAdapterYearLast = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.lastYearList, activity.firstYearIndex);
		activity.lastYearSpinner.setAdapter(activity.arrayAdapterYearLast);
		activity.lastYearSpinner.setSelection(activity.lastYearIndex);
		activity.lastYearSpinner.invalidate();
		
		// Marks the chosen type inside the type spinner's own adapter and forces a redraw so the
		// highlight follows the selection.
		activity.arrayAdapterType.setSelectedIndex(position);
		activity.arrayAdapterType.notifyDataSetChanged();
		activity.typeSpinner.invalidate();
		
		// Day counts of each end's month are cached on the activity, read from the fields just set
		// above.
		activity.cachedFirstCount = activity.appSettings.getMonthDays(activity.selectedType,activity.firstYear, activity.firstMonth );
		activity.cachedLastCount = activity.appSettings.getMonthDays(activity.selectedType, activity.lastYear, activity.lastMonth);
		
		// Day numbers are 1-based in the date, so day 1 maps to position 0.
		activity.firstDayIndex = (int)selectedDay -1;
		activity.lastDayIndex = (int)selectedDay - 1;
		
		activity.firstDayList = activity.appSettings.getDayOptions(activity.selectedType, activity.firstYear, activity.firstMonth);
		activity.arrayAdapterDayFirst = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.firstDayList, activity.firstDayIndex);
		activity.arrayAdapterDayFirst.setSelectedIndex(activity.firstDayIndex);
		activity.firstDaySpinner.setAdapter(activity.arrayAdapterDayFirst);
		activity.firstDaySpinner.setSelection(activity.firstDayIndex);
		activity.firstDaySpinner.invalidate();
		
		activity.lastDayList = activity.appSettings.getDayOptions(activity.selectedType, activity.firstYear, activity.firstMonth);
		activity.arrayAdapterDayLast = new LocationSpinnerAdapter(activity.activity.getApplicationContext(), activity.lastDayList, activity.firstDayIndex);
		activity.arrayAdapterDayLast.setSelectedIndex(activity.firstDayIndex);
		activity.dayLastSpinner.setAdapter(activity.arrayAdapterDayLast);
		activity.dayLastSpinner.setSelection(activity.lastDayIndex);
		activity.dayLastSpinner.invalidate();
		
		// Rebuilds the texts with two-digit padding, so month 9 and day 5 become "-09-05";
		// calculateDuration runs last because it needs these texts and all fields above.
		activity.firstDateText = String.valueOf(activity.firstYear) + "-" + String.format("%02d", activity.firstMonth) + "-" + String.format("%02d", activity.firstDay);
		activity.lastDateText = String.valueOf(activity.lastYear) + "-" + String.format("%02d", activity.lastMonth) + "-" + String.format("%02d", activity.lastDay); 
		activity.calculateDuration();
		
		
	}

	/**
	 * No selection leaves every field as it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
