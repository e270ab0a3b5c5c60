/*
 * Handles taps in the font picker. An entry with position value 1 is highlighted only if it is the
 * system caption or a name whose last dot-separated part is "ttf" in any case. Any other entry is
 * opened through loadFontList, and the list is then rebound to the adapter.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.world.calendar.R;

class FontSelectItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	FontSelectItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@SuppressLint("DefaultLocale") @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeConfig m = (ThemeConfig) owner.fontAdapter.getItem(position);
		String fName = m.getSummary();
		if (m.getPosition() == 1) {
			if (fName.equals(owner.resources.getString(R.string.caption_system))) {
				if (owner.fontAdapter != null) {
					owner.fontAdapter.setSelectedPosition(position);
					owner.fontAdapter.notifyDataSetChanged();
					owner.fileList.invalidate();
				}
			} else {
				// Example: "my.font.TTF" splits into three parts, and the last, "TTF", lowercases
				// to "ttf" and matches; "readme" has no dot, so its only part is compared and
				// fails.
				String[] splitName = fName.split("\\.");
				if (splitName[splitName.length - 1].toLowerCase().equals("ttf") && (owner.fontAdapter != null)) {
					owner.fontAdapter.setSelectedPosition(position);
					owner.fontAdapter.notifyDataSetChanged();
					owner.fileList.invalidate();
				}
			}
		} else {
			owner.loadFontList(fName);
			// The list is rebound only if fontAdapter is set once loadFontList has run.
			if (owner.fontAdapter != null) {
				owner.fileList.setAdapter(owner.fontAdapter);
				owner.fileList.invalidate();
			}
		}
	}
}
