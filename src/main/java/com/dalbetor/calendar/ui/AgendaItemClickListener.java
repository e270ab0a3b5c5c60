/*
 * Handles taps in the notification dialog's tone list: a file entry, marked by position 1, becomes
 * the selected tone and shows the play button, while any other entry is opened as a folder by
 * rebuilding the list from its path.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class AgendaItemClickListener implements
	AdapterView.OnItemClickListener
{
	private final AgendaFragment owner;

	AgendaItemClickListener(AgendaFragment agendaFragment)
	{
		owner = agendaFragment;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		ThemeConfig item = (ThemeConfig) owner.toneAdapter.getItem(i);
		String summary = item.getSummary();
		
		if(item.getPosition()==1)
		{
			if(owner.toneAdapter != null)
			{
				// The selected position is what onTypeChanged case 4000 reads on OK to save the
				// tone's link and title.
				owner.toneAdapter.setSelectedPosition(i);
				owner.toneAdapter.notifyDataSetChanged();
				owner.fileList.invalidate();
				owner.selectedTone = summary;
				owner.stopButton.setVisibility(View.GONE);
				owner.playButton.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// Entering a folder drops the previous choice and hides both buttons until a file is
			// picked again.
			owner.selectedTone = "";
			owner.stopButton.setVisibility(View.GONE);
			owner.playButton.setVisibility(View.GONE);
			// Type 1 puts the five bundled tones at the top again, so they stay listed inside
			// every folder.
			owner.loadToneList(summary, 1);
			
			if(owner.toneAdapter != null)
			{
				owner.fileList.setAdapter(owner.toneAdapter);
				owner.fileList.invalidate();
			}
		}
	}
}
