/*
 * Holds the date and note views of one holiday card and a link back to its adapter. The click
 * handler uses that link to reach the adapter's item list and listener, which must already be set
 * when the holder is built.
 */
package com.dalbetor.calendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbetor.world.calendar.R;

public class HolidayCardHolder extends RecyclerView.ViewHolder
{
    TextView dateText;
    TextView infoText;
    final HolidayCardAdapter adapter;

    public HolidayCardHolder(HolidayCardAdapter parent, View itemView)
    {
        super(itemView);
        adapter = parent;

        dateText = (TextView) itemView.findViewById(R.id.lblHolidayDateItem);
        infoText = (TextView) itemView.findViewById(R.id.lblHolidayInfoItem);

        if (parent.clickListener != null)
        {
            itemView.setOnClickListener(new HolidayCardClickListener(this));
        }
    }
}
