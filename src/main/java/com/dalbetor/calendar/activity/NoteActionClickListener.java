/*
 * Click handler that switches NoteActivity into list mode by calling its showListMode method.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class NoteActionClickListener implements View.OnClickListener {
	
	final NoteActivity activity;
	
	NoteActionClickListener(NoteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.showListMode();
	
	}
	

}
