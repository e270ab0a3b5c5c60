/*
 * Single-select handler for the wizard's region list. It clears the offset flag on every location
 * and sets it on the clicked one. It records the position and the region id tagged on the row
 * view, then redraws the list.
 */
package com.dalbetor.calendar.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.LocationInfo;
import com.dalbetor.world.calendar.R;

class BeginRegionClickListener implements AdapterView.OnItemClickListener {
    BeginRegionClickListener(WizardBegin begin) {
      this.begin = begin;
    }
    
    @Override
    public void onItemClick(AdapterView av, View view, int pos, long id) {
    	String regionId = (String)view.getTag(R.string.tag_region_id);
    	// Every row is cleared, so no earlier selection has to be known to unflag it.
    	for (int i = 0; i < begin.locations.size(); i++){
			LocationInfo l = (LocationInfo) begin.locations.get(i);
			l.setOffset(0);
		}
		LocationInfo l = (LocationInfo) begin.locations.get(pos);
		l.setOffset(1);
		begin.selectedLocation = pos;
		begin.locationAdapter.notifyDataSetChanged();
		begin.locationListView.invalidate();
		begin.regionId = regionId;
	}
	
      final WizardBegin begin;
}
