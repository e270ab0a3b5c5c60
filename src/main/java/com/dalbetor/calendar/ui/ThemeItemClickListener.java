/*
 * Keeps a single selection in the theme list: the chosen item gets count 1 and the previous one
 * gets 0.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	ThemeItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no negative check here, so selectedTheme must already be a valid index into
		// themeItems.
		owner.themeItems.get(owner.selectedTheme).setCount(0);
		owner.selectedTheme = position;
		owner.themeItems.get(owner.selectedTheme).setCount(1);
		owner.themeAdapter.notifyDataSetChanged();
		owner.themeList.invalidate();
	}
}
