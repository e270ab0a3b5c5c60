/*
 * Routes clicks on the backup popup menu: the backup item opens a directory picker and the restore
 * item opens a file picker, both on the owning fragment reached as owner.owner.
 */
package com.dalbetor.calendar.ui;

import android.view.MenuItem;

import com.dalbetor.calendar.dialog.MenuItemClickListener;
import com.dalbetor.world.calendar.R;

class BackupMenuItemListener implements MenuItemClickListener {
    final BackupMenuOpenListener owner;
    BackupMenuItemListener(BackupMenuOpenListener o) {
        owner = o;
    }
@Override
public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_backup) {
        owner.owner.showDirPicker();
    } else if (id == R.id.action_restore) {
        owner.owner.showFilePicker();
    }
    return true;
}
}
