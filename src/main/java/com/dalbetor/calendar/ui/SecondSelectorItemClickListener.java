/*
 * Keeps a single selection in the SettingFragment location list: the chosen entry gets offset 1,
 * the previous one goes back to 0.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

class SecondSelectorItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	SecondSelectorItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A negative selectedLocation means no previous choice, so nothing is cleared.
		if (owner.selectedLocation >= 0) owner.locationItems.get(owner.selectedLocation).setOffset(0);
		owner.locationItems.get(position).setOffset(1);
		owner.selectedLocation = position;
		owner.locationAdapter.notifyDataSetChanged();
		owner.locationList.invalidate();
	}
}
