/*
 * Turns a choice in the extension popup into a call on the prayer-time fragment: the angle dialog,
 * the minute dialog or the notification screen. It keeps the click listener that built the popup
 * only to reach its fragment.
 */
package com.dalbetor.calendar.ui;

import android.view.MenuItem;

import com.dalbetor.calendar.dialog.MenuItemClickListener;
import com.dalbetor.world.calendar.R;

class ExtMenuItemListener implements MenuItemClickListener {

    final ExtMenuClickListener clickListener;

    ExtMenuItemListener(ExtMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuId = menuItem.getItemId();

        if (menuId == R.id.action_pray_angle) {
            clickListener.fragment.showAngleDialog();

        } else if (menuId == R.id.action_pray_add) {
            clickListener.fragment.showMinuteDialog();

        } else if (menuId == R.id.action_pray_notif) {
            clickListener.fragment.openPraytimeNotif();
        }

        // Ids outside the three handled ones do nothing, yet true is still returned.
        return true;
    }
}
