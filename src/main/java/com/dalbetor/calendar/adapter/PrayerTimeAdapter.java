/*
 * Adapts a list of PrayerTimeItem objects to single bold text rows in the app typeface. It
 * inflates list_label_praytime only when no recycled row is supplied. The typeface is fetched once
 * in the constructor and applied on every bind.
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
import com.dalbetor.calendar.model.PrayerTimeItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class PrayerTimeAdapter extends BaseAdapter
{
	private Context		context;
	/**
	 * Raw list; each element is cast to PrayerTimeItem when its row is drawn, so elements of other
	 * types fail there.
	 */
	private ArrayList items;
	private Typeface	typeface;
	private FontSettings fontHelper;
	
	public PrayerTimeAdapter(Context context, ArrayList items)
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
			// Inflated without a parent, so the row root's layout params are not applied; the
			// InflateParams lint warning is suppressed for this.
			convertView = infalInflater.inflate(R.layout.list_label_praytime, null);
		}
	
		TextView itemControl = (TextView) convertView.findViewById(R.id.txtItemImsakiyah);
		itemControl.setTypeface(this.typeface, Typeface.BOLD);		
		itemControl.setText(((PrayerTimeItem)items.get(position)).getLabel());

		return convertView;
	}
}
