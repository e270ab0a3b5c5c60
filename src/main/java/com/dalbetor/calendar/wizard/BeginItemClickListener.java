/*
 * Keeps one country highlighted in the wizard's country list. A click clears the offset flag on
 * the previous pick, sets it on the clicked row, stores that position and redraws the list.
 */
package com.dalbetor.calendar.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.LocationInfo;

class BeginItemClickListener implements AdapterView.OnItemClickListener {
    BeginItemClickListener(WizardBegin begin) {
      this.begin = begin;
    }
    
    @Override
    public void onItemClick(AdapterView av, View view, int pos, long id) {
		// A selectedCountry below zero means nothing was picked yet, so there is no old flag to
		// clear.
		if (begin.selectedCountry >= 0){
			LocationInfo l = (LocationInfo) begin.countries.get(begin.selectedCountry);
			l.setOffset(0);
		}
		LocationInfo l = (LocationInfo) begin.countries.get(pos);
		l.setOffset(1);
		begin.selectedCountry = pos;
		begin.countryAdapter.notifyDataSetChanged();
		begin.countryListView.invalidate();
	}
	
      final WizardBegin begin;
}
