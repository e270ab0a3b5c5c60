/*
 * Dispatches location-popup choices to the prayer-time fragment: a GPS lookup, the city list or
 * the address search dialog. Other ids do nothing, and true is returned for every item.
 */
package com.dalbetor.calendar.ui;

import android.view.MenuItem;

import com.dalbetor.calendar.dialog.MenuItemClickListener;
import com.dalbetor.world.calendar.R;

class PrayMenuItemListener implements MenuItemClickListener {

    final PrayMenuClickListener clickListener;

    PrayMenuItemListener(PrayMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuId = menuItem.getItemId();

        if (menuId == R.id.action_pray_gps) {
            clickListener.fragment.lookupCurrentLocation();

        } else if (menuId == R.id.action_pray_city) {
            clickListener.fragment.showLocationList();

        } else if (menuId == R.id.action_pray_address) {
            clickListener.fragment.showSearchDialog();
        }

        return true;
    }
}
