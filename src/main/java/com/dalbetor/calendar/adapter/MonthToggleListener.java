/*
 * Toggles a month card's holiday list between VISIBLE and GONE on each tap. GONE frees the list's
 * space, so the card collapses to its title.
 */
package com.dalbetor.calendar.adapter;

import android.view.View;

class MonthToggleListener implements View.OnClickListener
{
    final MonthCardHolder holder;

    MonthToggleListener(MonthCardHolder cardHolder) {
        this.holder = cardHolder;
    }

    @Override
    public void onClick(View v) {
        if(holder.itemList.getVisibility() == View.VISIBLE)
            holder.itemList.setVisibility(View.GONE);
        else
            holder.itemList.setVisibility(View.VISIBLE);
    }
}
