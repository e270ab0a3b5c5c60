/*
 * Holds one month card's title view and its nested holiday list. A tap anywhere on the card shows
 * or hides that list through MonthToggleListener.
 */
package com.dalbetor.calendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbetor.world.calendar.R;

public class MonthCardHolder extends RecyclerView.ViewHolder
{
    TextView monthNameText;
    RecyclerView itemList;

    public MonthCardHolder(View itemView) {
        super(itemView);

        monthNameText = (TextView) itemView.findViewById(R.id.tvwMonthName);
        itemList = (RecyclerView) itemView.findViewById(R.id.rvHolidayItems);

        itemView.setOnClickListener(new MonthToggleListener(this));
    }
}
