/*
 * Handles taps in MainActivity's drawer year list: it reads the year id at the tapped position,
 * records the position, closes the drawer, and posts MainDelayedSelectRunnable on the drawer
 * layout to apply the year 300 ms later.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.IndexedLabel;

class MainItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	
	MainItemClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		final int chosenYear = ((IndexedLabel)activity.yearItems.get(position)).getId();
		activity.yearPosition = position;
		activity.drawerLayout.closeDrawer(activity.drawerMonthView);
		activity.drawerLayout.postDelayed(new MainDelayedSelectRunnable(this, chosenYear), 300);	
		
	}

}
