/*
 * Tapping a note row flips that item's limit, so 0 becomes 1 and any other value becomes 0; the
 * activity is then marked as changed and the list is redrawn.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.CountdownInfo;

class NoteItemClickListener implements AdapterView.OnItemClickListener {

	final NoteActivity activity;
	
	NoteItemClickListener(NoteActivity activity){
		this.activity = activity;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		// Taps made before any adapter exists are ignored.
		if (activity.noteAdapter != null){
			CountdownInfo countInfo = (CountdownInfo)activity.noteAdapter.getItem(position);
			int limit = countInfo.getLimit();
			
			activity.dataChanged = true;
			countInfo.setLimit(limit == 0 ? 1 : 0);
			activity.noteAdapter.notifyDataSetChanged();
			activity.noteListView.invalidate();
		}
		
	}

}
