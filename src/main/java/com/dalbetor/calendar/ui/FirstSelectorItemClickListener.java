/*
 * Keeps a single selection in the SettingFragment country list: the chosen entry gets offset 1,
 * the previous one goes back to 0.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

class FirstSelectorItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	FirstSelectorItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A negative selectedCountry means no previous choice; e.g. -1 then tapping 2 only marks
		// index 2.
		if (owner.selectedCountry >= 0) owner.countries.get(owner.selectedCountry).setOffset(0);
		owner.countries.get(position).setOffset(1);
		owner.selectedCountry = position;
		owner.countryAdapter.notifyDataSetChanged();
		owner.countryList.invalidate();
	}
}
