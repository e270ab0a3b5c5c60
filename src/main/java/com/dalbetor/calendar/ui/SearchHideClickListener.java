/*
 * Acts as the stop control for tone preview. It swaps the stop button back to play and, when a
 * tone is selected, halts the player if it reports the playing state.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class SearchHideClickListener implements View.OnClickListener {
    final AgendaFragment owner;
    SearchHideClickListener(AgendaFragment o) {
        owner = o;
    }
@Override
public void onClick(View view) {
    owner.playButton.setVisibility(View.VISIBLE);
    // The buttons are swapped even when nothing is selected, so play always shows after this
    // click.
    owner.stopButton.setVisibility(View.GONE);
    if (!owner.selectedTone.equals("")) {
        // state 1 means the tone is playing
        if (owner.player.getState() == 1) {
            owner.player.stopPlayback();
        }
    }
}
}
