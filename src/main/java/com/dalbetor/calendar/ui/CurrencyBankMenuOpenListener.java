package com.dalbetor.calendar.ui;

import android.view.View;

import com.dalbetor.calendar.dialog.PopupMenuController;
import com.dalbetor.world.calendar.R;

/**
 * On a click, anchors a popup of bank choices to the fragment's refresh button and routes the
 * chosen item to CurrencyBankMenuItemListener.
 */
class CurrencyBankMenuOpenListener implements View.OnClickListener {
    final CurrencyFragment owner;
    CurrencyBankMenuOpenListener(CurrencyFragment o) {
        owner = o;
    }
@Override
public void onClick(View view) {
    PopupMenuController poppy = new PopupMenuController(owner.activity, owner.refreshButton);
    poppy.inflateMenu(R.menu.bank_item);
    poppy.setItemListener(new CurrencyBankMenuItemListener(this));
    poppy.show();
}
}
