package com.dalbetor.calendar.dialog;

import android.view.MenuItem;

/**
 * Callback invoked when a menu item is clicked.
 */
public interface MenuItemClickListener {
    /**
     * Returns true when the click was handled, as with the platform menu callback.
     */
    boolean onMenuItemClick(MenuItem item);
}
