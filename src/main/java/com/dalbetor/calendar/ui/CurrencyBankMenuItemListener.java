/*
 * Handles the bank popup menu. Each of the four handled item ids sets the fragment's bankIndex to
 * a value from 0 to 3, saves it through setIdBank, and calls loadCurrency to fetch rates for that
 * bank.
 */
package com.dalbetor.calendar.ui;

import android.view.MenuItem;

import com.dalbetor.calendar.dialog.MenuItemClickListener;
import com.dalbetor.world.calendar.R;

class CurrencyBankMenuItemListener implements MenuItemClickListener {
    final CurrencyBankMenuOpenListener owner;
    CurrencyBankMenuItemListener(CurrencyBankMenuOpenListener o) {
        owner = o;
    }
@Override
public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_bank_bi) {
        owner.owner.bankIndex = 0;
        // Saving before loading keeps the choice even if the fetch fails. CurrencyFragment.init
        // reads it back through getIdBank the next time it runs.
        owner.owner.preferences.setIdBank(owner.owner.bankIndex);
        owner.owner.loadCurrency();
    } else if (id == R.id.action_bank_bca) {
        owner.owner.bankIndex = 1;
        owner.owner.preferences.setIdBank(owner.owner.bankIndex);
        owner.owner.loadCurrency();
    } else if (id == R.id.action_bank_mandiri) {
        owner.owner.bankIndex = 2;
        owner.owner.preferences.setIdBank(owner.owner.bankIndex);
        owner.owner.loadCurrency();
    } else if (id == R.id.action_bank_bni) {
        owner.owner.bankIndex = 3;
        owner.owner.preferences.setIdBank(owner.owner.bankIndex);
        owner.owner.loadCurrency();
    }
    // An unmatched id leaves bankIndex and the stored setting unchanged, yet the click is still
    // reported as handled.
    return true;
}
}
