/*
 * A long press on a directory entry picks it as the backup destination. The entry becomes
 * currentDir, is saved through setPathBackup and is highlighted in the list.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AgendaFragment owner;
    FileItemLongClickListener(AgendaFragment o) {
        owner = o;
    }
@Override
public boolean onItemLongClick(AdapterView list, View item, int location, long id) {
    ThemeConfig theme = (ThemeConfig) owner.toneAdapter.getItem(location);
    String path = theme.getSummary();
    // entry type 1 is a file, anything else a directory
    if (theme.getPosition() != 1) {
        if (owner.toneAdapter != null) {
            owner.currentDir = path;
            owner.preferences.setPathBackup(owner.currentDir);
            owner.toneAdapter.setSelectedPosition(location);
            owner.toneAdapter.notifyDataSetChanged();
            owner.fileList.invalidate();
        }
    }
    // Returns true even for files, so every long press is consumed and no plain item click follows
    // it.
    return true;
}
}
