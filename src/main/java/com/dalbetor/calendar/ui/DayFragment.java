/*
 * Shows twelve month cards in a vertical list, and each card wraps a per-month adapter that the
 * attached MainActivity supplies. The activity reference comes from the one-argument constructor
 * or, after the no-argument constructor, from onAttach. onCreateView reads that reference to build
 * the rows, so it must be set before the view is created.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.HolidayCardAdapter;
import com.dalbetor.calendar.adapter.MonthCardAdapter;
import com.dalbetor.calendar.model.ItemHolder;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class DayFragment extends Fragment
{
	private RecyclerView holidayList;
	private RecyclerView.Adapter holidayAdapter;
	private RecyclerView.LayoutManager layoutManager;
	private MainActivity activity;

	public DayFragment()
	{
	}

	/**
	 * Casts the given activity to MainActivity, so any other Activity type throws
	 * ClassCastException here.
	 */
	public DayFragment(Activity activity)
	{
		this.activity = (MainActivity)activity;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// An activity already set by the constructor is kept, and the attach argument is used only
		// when the field is still null.
		if (this.activity == null)
		{
			this.activity = (MainActivity)activity;
		}
	}

	/**
	 * Builds one ItemHolder per month index 0 to 11, each wrapping the adapter the activity
	 * returns for that index, so list position always equals the stored index.
	 */
	private ArrayList buildMonthItems()
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < 12; i++)
		{
			ItemHolder rowHolder = new ItemHolder();
			HolidayCardAdapter adapter = activity.getDayDetailAdapter(i);
			rowHolder.setIndex(i);
			rowHolder.setItem(adapter);
			list.add(i, rowHolder);
		}
		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_holiday,
									 container,
									 false);
		holidayList = (RecyclerView) view.findViewById(R.id.rvHolidays);
		holidayList.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this.activity);
		holidayList.setLayoutManager(layoutManager);
		// The rows are built here, which is why the activity field must already be set.
		holidayAdapter = new MonthCardAdapter(this.activity, buildMonthItems());
		holidayList.setAdapter(holidayAdapter);
		holidayList.invalidate();
		return view;
	}
}
