/*
 * Each click builds a new popup from the note_item menu, anchored to the holiday fragment's
 * add-note button. Its item listener reaches that fragment back through this object.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

import com.dalbetor.calendar.dialog.PopupMenuController;
import com.dalbetor.world.calendar.R;

class NoteMenuClickListener implements View.OnClickListener {

    final HolidayFragment fragment;

    NoteMenuClickListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenuController menu = new PopupMenuController(fragment.mainActivity, fragment.addNoteButton);
        menu.inflateMenu(R.menu.note_item);
        menu.setItemListener(new NoteMenuItemListener(this));
        menu.show();
    }
}
