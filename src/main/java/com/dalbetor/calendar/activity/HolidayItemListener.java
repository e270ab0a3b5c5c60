/*
 * Reacts to holiday name picks in the holiday finder: the item's id becomes selectedTitleRes, the
 * name adapter's selection is updated, and the results are refreshed.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

class HolidayItemListener implements AdapterView.OnItemSelectedListener {

    final FindHolidayActivity activity;

    HolidayItemListener(FindHolidayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View itemView, int position, long id) {

        // tempItems backs the name adapter that HolidayTypeListener installs, so spinner positions
        // line up with its entries.
        activity.selectedTitleRes = activity.tempItems.get(position).getId();

        activity.nameAdapter.setSelectedIndex(position);
        activity.nameAdapter.notifyDataSetChanged();
        activity.nameSpinner.invalidate();

        activity.refreshResults();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
