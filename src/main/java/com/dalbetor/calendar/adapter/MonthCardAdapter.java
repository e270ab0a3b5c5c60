/*
 * Outer RecyclerView adapter listing one card per month, each with a month title and a nested
 * RecyclerView of that month's holidays. Each ItemHolder element pairs an index into the
 * month-name array with a prepared HolidayCardAdapter. Binding hands that adapter to the nested
 * list. Month names come from AppSettings, for the calendar id read once at construction.
 */
package com.dalbetor.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.MeasuringLayoutManager;
import com.dalbetor.calendar.model.ItemHolder;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class MonthCardAdapter extends RecyclerView.Adapter {
    private String[] monthNames;
    private ArrayList items;
    private Context context;
    private AppSettings settings;
    private int calendarType;

    public MonthCardAdapter(Context context, ArrayList items) {
        this.settings = new AppSettings(context);
        this.calendarType = settings.getCalendarId();
        this.monthNames = settings.getMonthNames(calendarType);

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCardHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder dv, int i) {
        bindHolder((MonthCardHolder)dv, i);
    }

    public void bindHolder(MonthCardHolder holder, int i) {
        int key = ((ItemHolder)this.items.get(i)).getIndex();
        // The index must lie within the month-name array for this calendar, or an
        // ArrayIndexOutOfBoundsException is thrown.
        String monthName = monthNames[key];
        HolidayCardAdapter holidayAdapter = ((ItemHolder)this.items.get(i)).getItem();

        holder.monthNameText.setText(monthName);
        holder.itemList.setAdapter(holidayAdapter);

        // A fresh layout manager is attached on every bind, replacing the one from the card's
        // previous use.
        MeasuringLayoutManager mManager = new MeasuringLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.itemList.setLayoutManager(mManager);
        holder.itemList.invalidate();
    }

    public MonthCardHolder createCardHolder(ViewGroup viewGroup, int i) {
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_item_holiday, viewGroup, false);

        return new MonthCardHolder(cardView);
    }
}
