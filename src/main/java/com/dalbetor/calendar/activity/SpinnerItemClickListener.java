/*
 * Handles taps in the month list. It records the tapped position, closes the month drawer and, 300
 * ms later, passes the item's id to SpinnerSelectRunnable.
 */
package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.IndexedLabel;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;

    SpinnerItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        IndexedLabel indexedLabel = mainActivity.monthItems.get(position);
        int selectedMonth = indexedLabel.getId();
        // monthPosition keeps the list position. The runnable receives the item's id instead,
        // which is read from the IndexedLabel and not from the position.
        mainActivity.monthPosition = position;
        mainActivity.drawerLayout.closeDrawer(mainActivity.drawerMonthView);
        mainActivity.drawerLayout.postDelayed(new SpinnerSelectRunnable(this, selectedMonth), 300);
    }
}
