/*
 * Handles a click by preparing the month drawer through setupDrawerMonth, closing the menu drawer
 * if it is open, and then opening or closing the month drawer.
 */
package com.dalbetor.calendar.activity;

import android.view.View;

class PreviousDateClickListener implements View.OnClickListener {
    final MainActivity activity;

    PreviousDateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // NextDateClickListener calls setupYearList here; this one prepares the drawer with
        // setupDrawerMonth before opening or closing it.
        activity.setupDrawerMonth();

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
