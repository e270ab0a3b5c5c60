/*
 * Click listener for a note row's delete button; it passes its stored row position and the
 * btnDeleteList id to NoteAdapter.notifyItemChanged.
 */
package com.dalbetor.calendar.adapter;

import android.view.View;

import com.dalbetor.world.calendar.R;

class NoteDeleteListener implements View.OnClickListener {

    private final int position;
    final NoteAdapter adapter;

    NoteDeleteListener(NoteAdapter adapter, int p) {
        this.adapter = adapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyItemChanged(position, R.id.btnDeleteList);
    }
}
