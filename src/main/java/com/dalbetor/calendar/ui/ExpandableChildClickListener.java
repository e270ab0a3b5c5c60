/*
 * On a child tap in the agenda's expandable list, records the group position as eventId and stores
 * the child AlarmConfig. It copies the child's title into selectedDate and its date into
 * selectedTime, then opens the agenda activity, which works from these fields.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalbetor.calendar.model.AlarmConfig;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    final AgendaFragment owner;
    ExpandableChildClickListener(AgendaFragment o) {
        owner = o;
    }
@Override
public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    owner.eventId = groupPosition;
    AlarmConfig agenda  = (AlarmConfig) owner.agendaAdapter.getChild(groupPosition, childPosition);
    owner.calendarModel = agenda;
    owner.selectedDate = agenda.getTitle();
    owner.selectedTime = agenda.getDate();
    owner.startAgendaActivity();
    // Returning true marks the child click as consumed.
    return true;
}
}
