/*
 * Shows a list of NamedValue items by name in the configured typeface, inflating list_place_type
 * only when no view is given for reuse.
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
import com.dalbetor.calendar.model.NamedValue;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class PlaceTypeAdapter extends BaseAdapter{
	
	private Context context;
    private ArrayList items;
    private FontSettings fontHelper;
    private Typeface typeface;
    
	/**
	 * The list is stored as passed in, so getCount and getView read whatever the caller later puts
	 * in it.
	 */
	public PlaceTypeAdapter(Context context, ArrayList items){
		this.items = items;
		this.context = context;

        this.fontHelper = new FontSettings(this.context);
        this.typeface = fontHelper.getTypeface();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_place_type, null);
		}

        // If an item is not a NamedValue or the layout lacks txtTitle, the exception is printed
        // and the view is returned without new text. A recycled view then keeps its previous
        // label.
        try {
            TextView txtItem = (TextView) v.findViewById(R.id.txtTitle);
            txtItem.setText(((NamedValue) items.get(position) ).getName());
            txtItem.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
	}
}
