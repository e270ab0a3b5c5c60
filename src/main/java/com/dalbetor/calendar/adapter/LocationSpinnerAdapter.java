/*
 * Fills a location list with IndexedLabel items, each row showing its label in bold in the
 * configured typeface with the row icon hidden. The row whose position equals selectedIndex gets
 * the primary dark color as background, and every other row gets the selector drawable.
 * setSelectedIndex only stores the new index, so rows change when the list next asks for their
 * views.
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
import com.dalbetor.calendar.model.IndexedLabel;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class LocationSpinnerAdapter extends BaseAdapter{

	private ArrayList items ;
	private Context context;
	/**
	 * Compared against each row position in getView. A value outside 0 to getCount()-1 leaves
	 * every row with the selector background.
	 */
	private int selectedIndex;
	private AppSettings settings;
	private Typeface typeface;
	private FontSettings fontHelper;

	public LocationSpinnerAdapter(Context context, ArrayList items, int selectedIndex){
		this.items = items;
		this.context = context;
		this.selectedIndex = selectedIndex;

        this.settings = new AppSettings(this.context);
        this.fontHelper = new FontSettings(this.context);
        this.typeface = fontHelper.getTypeface();
	}

	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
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

	@SuppressLint({"InflateParams", "InlinedApi"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
	        
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_spinner_item, null);
			}
			
			TextView txtItem = (TextView) v.findViewById(R.id.txtTitle);
			ImageView img = (ImageView) v.findViewById(R.id.imgRow);
			
            img.setVisibility(View.GONE);
			txtItem.setTypeface(typeface, Typeface.BOLD);
			txtItem.setText( ((IndexedLabel) items.get(position)).getLabel());
			
			RelativeLayout rowLocation = (RelativeLayout) v.findViewById(R.id.relRowLocation);
			
			// Both branches set a background because a recycled convertView would otherwise keep
			// the highlight of the row it last showed.
			if (position == selectedIndex) {
				int colorId = settings.getPrimaryDarkColor();
				rowLocation.setBackgroundResource(colorId);
			} else {
				int drawableId = settings.getSelectorDrawable();
				rowLocation.setBackgroundResource(drawableId);
			}
			

			return v;
	}
}
