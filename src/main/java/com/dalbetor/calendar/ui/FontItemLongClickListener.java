/*
 * On a long press, an entry whose getPosition() is not 1 becomes the chosen font path: it is
 * stored in fontPath and backed up in preferences, and it is highlighted in the adapter.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class FontItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SettingFragment owner;

	FontItemLongClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeConfig m = (ThemeConfig) owner.fontAdapter.getItem(position);
		String fName = m.getSummary();
		if ((m.getPosition() != 1) && (owner.fontAdapter != null)) {
			owner.fontPath = fName;
			owner.preferences.setPathBackup(owner.fontPath);
			owner.fontAdapter.setSelectedPosition(position);
			owner.fontAdapter.notifyDataSetChanged();
			owner.fileList.invalidate();
		}
		// Returns true in every case, which consumes the long press so no ordinary item click
		// follows from it.
		return true;
	}
}
