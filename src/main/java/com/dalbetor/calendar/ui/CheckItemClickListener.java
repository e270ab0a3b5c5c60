/*
 * Flips the checked state of the tapped entry in the owning SettingFragment's check list, then
 * redraws that list.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CheckableItem;

class CheckItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	CheckItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes checkItems directly, so the adapter must show that list in the same
		// order.
		CheckableItem item = owner.checkItems.get(position);
		item.setChecked(!item.isChecked());
		owner.checkAdapter.notifyDataSetChanged();
		owner.checkList.invalidate();
	}
}
