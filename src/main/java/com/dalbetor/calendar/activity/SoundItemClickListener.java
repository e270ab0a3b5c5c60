/*
 * Handles taps in the sound picker list. A file entry becomes the selection used by the play
 * button and OK, and any other entry is opened as a directory whose listing replaces the list.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.ThemeConfig;

class SoundItemClickListener implements AdapterView.OnItemClickListener {

    final NotifSettingsFragment owner;
    /**
     * Holds the picker mode, so directories opened from here get the matching built-in entries.
     */
    private final int                   position;

    SoundItemClickListener(NotifSettingsFragment fragment, int mode) {
        owner = fragment;
        position = mode;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        ThemeConfig item = (ThemeConfig) owner.soundAdapter.getItem(position);
        String path = item.getSummary();
        // Position 1 marks a file, as in loadSounds.
        if (item.getPosition() == 1) {
            if (owner.soundAdapter != null) {
                owner.soundAdapter.setSelectedPosition(position);
                // Redraws the rows so the new selected position can show.
                owner.soundAdapter.notifyDataSetChanged();
                owner.listView.invalidate();
                owner.selectedPath = path;
                owner.stopButton.setVisibility(View.GONE);
                owner.playButton.setVisibility(View.VISIBLE);
            }
        } else {
            // not a file: open the entry as a directory
            owner.selectedPath = "";
            owner.stopButton.setVisibility(View.GONE);
            owner.playButton.setVisibility(View.GONE);
            owner.loadSounds(path, this.position);
            if (owner.soundAdapter != null) {
                owner.listView.setAdapter(owner.soundAdapter);
                owner.listView.invalidate();
            }
        }
    }
}
