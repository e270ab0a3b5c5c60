/*
 * Handles a click by rebuilding the year list, closing the menu drawer if it is open, and then
 * opening or closing the month drawer.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class NextDateClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextDateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This runs before the drawer check, so the list is rebuilt even when this click closes
        // the month drawer.
        activity.setupYearList();

        if (activity.drawerLayout.isDrawerOpen(activity.drawerMenuView)) {
            activity.drawerLayout.closeDrawer(activity.drawerMenuView);
        }

        if (activity.drawerLayout.isDrawerOpen(activity.drawerMonthView)) {
            activity.drawerLayout.closeDrawer(activity.drawerMonthView);
        }
        else {
            activity.drawerLayout.openDrawer(activity.drawerMonthView);
        }
    }
}
