/*
 * When a settings group expands, asks the main activity to load that group's section by its
 * position, then redraws the settings list.
 */
package com.dalbetor.calendar.ui;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final SettingFragment owner;

	GroupExpandListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		owner.mainActivity.loadSettingsSection(groupPosition);
		owner.settingsList.invalidate();
	}
}
