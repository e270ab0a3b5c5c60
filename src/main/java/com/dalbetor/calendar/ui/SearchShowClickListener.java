/*
 * Starts previewing the selected tone and swaps the play button for the stop button. With no tone
 * selected, the click does nothing.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class SearchShowClickListener implements View.OnClickListener {
    final AgendaFragment owner;
    SearchShowClickListener(AgendaFragment o) {
        owner = o;
    }
@Override
public void onClick(View view) {
    // The buttons swap only when playback really starts, so play stays visible for an empty
    // selection.
    if (!owner.selectedTone.equals("")) {
        owner.playButton.setVisibility(View.GONE);
        owner.stopButton.setVisibility(View.VISIBLE);
        owner.player.play(owner.selectedTone);
    }
}
}
