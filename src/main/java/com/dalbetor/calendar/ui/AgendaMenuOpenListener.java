/*
 * On a click, builds a popup menu anchored to the fragment's notify button, inflates the agenda
 * item menu, attaches AgendaMenuItemListener and shows it.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

import com.dalbetor.calendar.dialog.PopupMenuController;
import com.dalbetor.world.calendar.R;

class AgendaMenuOpenListener implements View.OnClickListener {
    final AgendaFragment owner;
    AgendaMenuOpenListener(AgendaFragment o) {
        owner = o;
    }
@Override
public void onClick(View view) {
    PopupMenuController poppy = new PopupMenuController(owner.mainActivity, owner.notifyButton);
    poppy.inflateMenu(R.menu.agenda_item);
    // Passing this lets the item listener reach the fragment through owner.owner.
    poppy.setItemListener(new AgendaMenuItemListener(this));
    poppy.show();
}
}
