/*
 * Maps tool list positions to activities: 0 converts dates, 1 calculates dates and 2 finds
 * holidays. Any other position does nothing, so the list order must match these cases.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

class ToolsItemClickListener implements AdapterView.OnItemClickListener {
	final ToolsFragment owner;

	ToolsItemClickListener(ToolsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
			case 0:
				owner.openDateConvert();
				break;
			case 1:
				owner.openDateCalc();
				break;
			case 2:
				owner.openFindHoliday();
				break;
		}
	}
}
