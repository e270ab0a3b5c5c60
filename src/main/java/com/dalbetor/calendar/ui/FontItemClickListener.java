/*
 * Handles taps in the font file list: an entry whose getPosition() is not 1 has its summary passed
 * to loadFileList and stored as fontPath, while entries with 1 are ignored.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class FontItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment owner;

	FontItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeConfig m = (ThemeConfig) owner.fontAdapter.getItem(position);
		String fName = m.getSummary();
		if (m.getPosition() != 1) {
			// fontPath still holds the previous value while loadFileList runs.
			owner.loadFileList(fName);
			owner.fontPath = fName;
		}
	}
}
