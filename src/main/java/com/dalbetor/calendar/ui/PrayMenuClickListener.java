/*
 * Each click builds a new popup from the pray_item menu, anchored to the prayer-time fragment's
 * location button. Its item listener reaches that fragment back through this object.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

import com.dalbetor.calendar.dialog.PopupMenuController;
import com.dalbetor.world.calendar.R;

class PrayMenuClickListener implements View.OnClickListener {


    final PraytimeFragment fragment;

    PrayMenuClickListener(PraytimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenuController menu = new PopupMenuController(fragment.mainActivity, fragment.locationButton);
        menu.inflateMenu(R.menu.pray_item);
        menu.setItemListener(new PrayMenuItemListener(this));
        menu.show();

    }
}
