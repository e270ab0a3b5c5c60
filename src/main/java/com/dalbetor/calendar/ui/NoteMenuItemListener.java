/*
 * Starts a blank note from the add-note popup. Each recognised item sets path and file to the
 * "new" marker, picks "text" or "list" as the type and asks the holiday fragment to open it. Every
 * item, matched or not, returns true.
 */
package com.dalbetor.calendar.ui;

import android.view.MenuItem;

import com.dalbetor.calendar.dialog.MenuItemClickListener;
import com.dalbetor.world.calendar.R;

class NoteMenuItemListener implements MenuItemClickListener {

    final NoteMenuClickListener clickListener;

    NoteMenuItemListener(NoteMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuId = menuItem.getItemId();

        if (menuId == R.id.action_note_text) {
            // The fields are set before openNewNote so that it reads the new selection.
            clickListener.fragment.path = "new";
            clickListener.fragment.type = "text";
            clickListener.fragment.file = "new";
            clickListener.fragment.openNewNote();

        } else if (menuId == R.id.action_note_list) {
            // The list branch differs from the text branch only in the type it sets.
            clickListener.fragment.path = "new";
            clickListener.fragment.file = "new";
            clickListener.fragment.type = "list";
            clickListener.fragment.openNewNote();
        }

        return true;
    }
}
