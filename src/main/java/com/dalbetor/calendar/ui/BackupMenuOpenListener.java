package com.dalbetor.calendar.ui;

import android.view.View;

import com.dalbetor.calendar.dialog.PopupMenuController;
import com.dalbetor.world.calendar.R;

/**
 * On a click, anchors a popup menu to the fragment's backup button, fills it from the backup and
 * restore menu, and hands its item clicks to BackupMenuItemListener.
 */
class BackupMenuOpenListener implements View.OnClickListener {
    final AgendaFragment owner;
    BackupMenuOpenListener(AgendaFragment o) {
        owner = o;
    }
@Override
public void onClick(View view) {
    PopupMenuController poppy = new PopupMenuController(owner.mainActivity, owner.backupButton);
    poppy.inflateMenu(R.menu.backup_restore);
    poppy.setItemListener(new BackupMenuItemListener(this));
    poppy.show();
}
}
