/*
 * Shows LocationInfo entries as rows from list_country: the city in bold, an image whose resource
 * id is the entry's getId value, and a background chosen from its getOffset value. The settings
 * and typeface are created once in the constructor and shared by all rows.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.LocationInfo;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class CountryListAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private Typeface typeface;
	private FontSettings fontProvider;
	private AppSettings settings;

	public CountryListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		this.settings = new AppSettings(this.context);
		this.fontProvider = new FontSettings(this.context);
		this.typeface = fontProvider.getTypeface();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_country, null);
		}

		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		ImageView imgRow = (ImageView) v.findViewById(R.id.imgRow);
		txtTitle.setTypeface(this.typeface, Typeface.BOLD);

		txtTitle.setText(((LocationInfo) this.items.get(position)).getCity());
		// getId is passed straight to setImageResource, so it must hold a drawable resource id.
		imgRow.setImageResource(((LocationInfo) this.items.get(position)).getId());

		RelativeLayout relRowLocation = (RelativeLayout) v.findViewById(R.id.relRowLocation);

		// An offset of exactly 1 takes the divider resource from AppSettings, and every other
		// value gets the light shape. Both branches set a background so a recycled row never keeps
		// an earlier one.
		if (((LocationInfo) this.items.get(position)).getOffset() == 1) {
			relRowLocation.setBackgroundResource(settings.getDividerColor());
		} else {
			relRowLocation.setBackgroundResource(R.drawable.shape_light);
		}

		return v;
	}
}
