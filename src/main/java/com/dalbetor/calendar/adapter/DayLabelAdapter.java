/*
 * Adapts a list of DayLabelItem objects to single text rows. Each row shows the item's label in
 * bold, in the app typeface and in the item's own color. The typeface is looked up once at
 * construction. getView recycles the row it is given or inflates list_label_day, then overwrites
 * the text, style and color, so no value from a recycled row survives.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.DayLabelItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class DayLabelAdapter extends BaseAdapter
{
	private Context		context;
	/**
	 * Raw list; every element is cast to DayLabelItem when its row is bound.
	 */
	private ArrayList	items;
	private Typeface	typeface;
	private FontSettings fontHelper;

	public DayLabelAdapter(Context context, ArrayList items)
	{
		this.items 		= items;
		this.context 	= context;
		this.fontHelper = new FontSettings(context);
		this.typeface 	= fontHelper.getTypeface();
	}

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_label_day, null);
		}

		TextView itemControl = (TextView) convertView.findViewById(R.id.txtItem);
		itemControl.setTypeface(this.typeface, Typeface.BOLD);		
		itemControl.setText(((DayLabelItem)items.get(position)).getLabel());
		// Color is set on every bind, not only on inflation; otherwise a recycled row would keep
		// the previous item's color.
		itemControl.setTextColor(((DayLabelItem)items.get(position)).getColor());
		
		return convertView;
	}
}
