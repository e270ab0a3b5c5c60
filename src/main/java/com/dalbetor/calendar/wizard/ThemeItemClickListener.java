/*
 * Moves the theme list's single mark from the selectedTheme row to the clicked row, using count 0
 * or 1, then redraws the list.
 */
package com.dalbetor.calendar.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.PrayerEntry;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    ThemeItemClickListener(WizardTheme theme) {
      this.theme = theme;
    }
    
    @Override
    public void onItemClick(AdapterView av, View view, int pos, long id) {
    	// Requires selectedTheme to be a valid index into themes; WizardTheme sets it before this
    	// listener is attached.
    	PrayerEntry p = (PrayerEntry)theme.themes.get(theme.selectedTheme);
    	p.setCount(0);
		
		theme.selectedTheme = pos;
		
		p = (PrayerEntry)theme.themes.get(pos);
		p.setCount(1);
		theme.adapter.notifyDataSetChanged();
		theme.themeList.invalidate();
	}
	
	final WizardTheme theme;
}
