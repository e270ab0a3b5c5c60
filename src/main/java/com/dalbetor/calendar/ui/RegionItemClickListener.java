/*
 * Marks the tapped row as the only selected location in the prayer-time fragment's list. Every
 * entry's offset is reset to 0 and the tapped one set to 1, and the row's region-id tag and
 * position are recorded before the list is redrawn.
 */
package com.dalbetor.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.world.calendar.R;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

    final PraytimeFragment fragment;

    RegionItemClickListener(PraytimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View container, int position, long id) {
        this.fragment.pendingRegionId = (String) container.getTag(R.string.tag_region_id);

        for (int i = 0; i < this.fragment.locations.size(); i++) {
            this.fragment.locations.get(i).setOffset(0);
        }

        this.fragment.locations.get(position).setOffset(1);
        this.fragment.selectedLocation = position;

        this.fragment.locationAdapter.notifyDataSetChanged();
        this.fragment.locationList.invalidate();
    }
}
