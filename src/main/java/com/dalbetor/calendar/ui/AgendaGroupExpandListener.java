/*
 * When a group of the agenda list opens, loads that group's day through the activity, stores its
 * index for onCreateView to reopen, and redraws.
 */
package com.dalbetor.calendar.ui;

import android.widget.ExpandableListView;

class AgendaGroupExpandListener implements
	ExpandableListView.OnGroupExpandListener
{
	private final AgendaFragment owner;
	
	AgendaGroupExpandListener(AgendaFragment agendaFragment)
	{
		owner = agendaFragment;
	}
	
	@Override
	public final void onGroupExpand(int i)
	{
		owner.mainActivity.loadAgendaDay(i);
		owner.mainActivity.setThemeIndex(i);
		owner.agendaList.invalidate();
	}
}
