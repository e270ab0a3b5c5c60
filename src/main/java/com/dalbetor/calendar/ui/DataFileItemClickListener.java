/*
 * Handles taps in the restore file browser. A directory entry is opened through loadDataFiles. A
 * file whose last dot-separated part is "inodata", in any letter case, becomes the restore path:
 * it is saved to settings and highlighted in the list. Files with any other extension are ignored.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class DataFileItemClickListener implements AdapterView.OnItemClickListener {
    final AgendaFragment owner;
    DataFileItemClickListener(AgendaFragment o) {
        owner = o;
    }
@Override
@SuppressLint("DefaultLocale")
public void onItemClick(AdapterView list, View item, int location, long id) {
    ThemeConfig theme = (ThemeConfig) owner.toneAdapter.getItem(location);
    String path = theme.getSummary();
    // entry type 1 is a file, anything else a directory
    if (theme.getPosition() == 1) {
        // Splits on a literal dot. For example, "a/b.INODATA" gives the last token "INODATA",
        // which matches after lowercasing. A name with no dot yields one token, so the whole path
        // is compared.
        String[] tokens = path.split("\\.");
        String type = tokens[tokens.length-1];
        if (type.toLowerCase().equals("inodata")) {
            if (owner.toneAdapter != null) {
                owner.restoreFile = path;
                owner.preferences.setPathRestore(owner.restoreFile);
                owner.toneAdapter.setSelectedPosition(location);
                owner.toneAdapter.notifyDataSetChanged();
                // Invalidating the list redraws it so the new highlight shows at once.
                owner.fileList.invalidate();
            }
        }
    } else {
        owner.loadDataFiles(path);
    }
}
}
