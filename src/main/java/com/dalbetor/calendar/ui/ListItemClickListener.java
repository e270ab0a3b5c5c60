/*
 * Opens the note picked in the holiday fragment's list. The item's summary and label become the
 * fragment's path and file, and the label's extension picks the note type before openNewNote runs.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

import java.util.Locale;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final HolidayFragment fragment;

    ListItemClickListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View container, int position, long id) {
        ThemeConfig theme = (ThemeConfig) fragment.noteAdapter.getItem(position);

        fragment.path = theme.getSummary();
        fragment.file = theme.getLabel();

        final String label = fragment.file;
        final Locale loc = Locale.getDefault();
        // The extension is the text after the last dot, so "Groceries.inolist" gives "inolist"; a
        // label with no dot is taken whole. Any other extension leaves type unchanged and opens
        // nothing.
        final String[] aleg = label.split("\\.");
        final String ext = aleg[aleg.length - 1].toLowerCase(loc);

        if (ext.equals("inotext")) {
            fragment.type = "text";
            fragment.openNewNote();

        } else if (ext.equals("inolist")) {

            fragment.file.replace("." + ext, "");
            fragment.type = "list";
            fragment.openNewNote();
        }
    }
}
