/*
 * Forwards a holiday card click to the adapter's clickListener, passing the EventInfo at the
 * card's current layout position.
 */
package com.dalbetor.calendar.adapter;

import android.view.View;

import com.dalbetor.calendar.model.EventInfo;

class HolidayCardClickListener implements View.OnClickListener
{
    final HolidayCardHolder holder;

    HolidayCardClickListener(HolidayCardHolder cardHolder)
    {
        this.holder = cardHolder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        // The position is -1 while the holder is not laid out; such clicks are dropped.
        if (position < 0) {
            return;
        }
        holder.adapter.clickListener.onModelSelected((EventInfo)holder.adapter.items.get(position));
    }
}
