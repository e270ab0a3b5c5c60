package com.dalbetor.calendar.activity;

import android.view.View;

/**
 * Closes the menu drawer and toggles the month drawer after preparing the year list.
 */
class NextDateClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextDateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The year list is filled before the drawer is toggled.
        activity.setupYearList();

        if (activity.drawerLayout.j(activity.drawerMenuView)) {
            activity.drawerLayout.i(activity.drawerMenuView);
        }

        if (activity.drawerLayout.j(activity.drawerMonthView)) {
            activity.drawerLayout.i(activity.drawerMonthView);
        }
        else {
            activity.drawerLayout.h(activity.drawerMonthView);
        }
    }
}
