/*
 * Binds a list of CurrencyHeader objects to single text rows, one row per element. The typeface is
 * fetched from FontSettings once, in the constructor. getView then reuses it for every row it
 * fills, whether the row was recycled or freshly inflated from list_label_currency.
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
import com.dalbetor.calendar.model.CurrencyHeader;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

/**
 * Shows each CurrencyHeader's label in bold with the app font.
 */
public class CurrencyListAdapter2 extends BaseAdapter
{
	private Context		context;
	/**
	 * Raw list; getView casts each element to CurrencyHeader, so an element of any other type
	 * throws ClassCastException when its row is drawn.
	 */
	private ArrayList items;
	private Typeface	typeface;
	private FontSettings fontHelper;
	
	public CurrencyListAdapter2(Context context, ArrayList items)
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
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the row root's layout params are not resolved against
			// the list; the InflateParams lint warning is suppressed for this.
			convertView = infalInflater.inflate(R.layout.list_label_currency, null);
		}
	
		TextView itemControl = (TextView) convertView.findViewById(R.id.txtItemCurrency);
		itemControl.setTypeface(this.typeface, Typeface.BOLD);		
		itemControl.setText(((CurrencyHeader)items.get(position)).getLabel());
		
		return convertView;
	}
}
