/*
 * Inverts the checked flag of the tapped entry in SettingFragment's checkItems and redraws the
 * check list.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CheckableItem;

class ToggleItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	ToggleItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as a direct index into checkItems, so the adapter and the list must
		// keep the same order.
		CheckableItem item = owner.checkItems.get(position);
		item.setChecked(!item.isChecked());
		owner.checkAdapter.notifyDataSetChanged();
		owner.checkList.invalidate();
	}
}
