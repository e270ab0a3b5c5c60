/*
 * In the backup directory browser, a tap on an entry whose position value is not 1 opens that
 * entry as a directory and makes it the current directory. Taps on entries marked 1, which are
 * files, do nothing.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final AgendaFragment owner;
    FileItemClickListener(AgendaFragment o) {
        owner = o;
    }
@Override
@SuppressLint("DefaultLocale")
public void onItemClick(AdapterView list, View item, int location, long id) {
    ThemeConfig theme = (ThemeConfig) owner.toneAdapter.getItem(location);
    String path = theme.getSummary();
    if (theme.getPosition() != 1) {
        // loadDirectory is called before currentDir is updated, so currentDir changes only after
        // the new listing is requested.
        owner.loadDirectory(path);
        owner.currentDir = path;
    }
}
}
