/*
 * Handles item clicks on the agenda popup menu. The reminder item asks the fragment, reached as
 * owner.owner, for a notification dialog with argument 0, and the time item asks for one with
 * argument 1.
 */
package com.dalbetor.calendar.ui;

import android.view.MenuItem;

import com.dalbetor.calendar.dialog.MenuItemClickListener;
import com.dalbetor.world.calendar.R;

class AgendaMenuItemListener implements MenuItemClickListener {
    final AgendaMenuOpenListener owner;
    AgendaMenuItemListener(AgendaMenuOpenListener o) {
        owner = o;
    }
@Override
public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_reminder) {
        owner.owner.showNotificationDialog(0);
    } else if (id == R.id.action_time) {
        owner.owner.showNotificationDialog(1);
    }
    // Returns true for every item, so the click counts as handled even when the id matches neither
    // branch.
    return true;
}
}
