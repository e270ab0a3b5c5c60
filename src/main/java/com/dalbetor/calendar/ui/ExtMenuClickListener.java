/*
 * Each click builds a new popup from the ext_item menu, anchored to the prayer-time fragment's
 * extension button. Its item listener reaches that fragment back through this object.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

import com.dalbetor.calendar.dialog.PopupMenuController;
import com.dalbetor.world.calendar.R;

class ExtMenuClickListener implements View.OnClickListener {

    final PraytimeFragment fragment;

    ExtMenuClickListener(PraytimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenuController menu = new PopupMenuController(fragment.mainActivity, fragment.extensionButton);
        menu.inflateMenu(R.menu.ext_item);
        menu.setItemListener(new ExtMenuItemListener(this));
        menu.show();
    }
}
