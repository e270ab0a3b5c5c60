/*
 * Click handler that returns NoteActivity to the list editor through showListEditor; it saves
 * nothing itself.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class NoteCloseClickListener implements View.OnClickListener {
	
	final NoteActivity activity;
	
	NoteCloseClickListener(NoteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.showListEditor();
	
	}
	

}
