/*
 * Saves the note editor into NoteActivity's list. In "new" mode it appends a CountdownInfo built
 * from the text, the colour spinner position and 0; otherwise it overwrites the name and count of
 * the item at editIndex. It then marks the data changed and returns to the list editor.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

import java.util.ArrayList;

import com.dalbetor.calendar.adapter.NoteAdapter;
import com.dalbetor.calendar.model.CountdownInfo;

class NoteSaveClickListener implements View.OnClickListener {

	final NoteActivity activity;
	
	NoteSaveClickListener(NoteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
	
		String itemValue = activity.listContentEdit.getText().toString();
		int colorIndex = (int)activity.spinColor.getSelectedItemPosition();
		
		// mode is compared with equals, so it must be non-null here.
		if (activity.mode.equals("new")){
			if (activity.arrListText == null){
				activity.arrListText = new ArrayList();
			}
			
			activity.arrListText.add(new CountdownInfo(itemValue, colorIndex, 0));
			
		} else {
			// In edit mode with no list, nothing is updated, but the data is still marked as
			// changed.
			if (activity.arrListText != null){
				CountdownInfo countInfo = (CountdownInfo)activity.arrListText.get(activity.editIndex);
				countInfo.setCount(colorIndex);
				countInfo.setName(itemValue);
			}
		}
		
		// The adapter is created only on the first save, with the activity as its listener.
		if (activity.noteAdapter == null){
			activity.noteAdapter = new NoteAdapter(activity.activity, activity.arrListText, true);
			activity.noteListView.setAdapter(activity.noteAdapter);
			activity.noteAdapter.listener = activity;
		}
		
		activity.dataChanged = true;
		activity.showListEditor();
	}

}
