/*
 * Shows CheckableItem entries as rows from list_check, each with a bold title and a check box set
 * from the item's checked flag.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.CheckableItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class CheckListAdapter extends BaseAdapter {
	/**
	 * Elements are cast to CheckableItem in getView without a catch, so an element of another type
	 * throws out of getView.
	 */
	private ArrayList items;
	private Context context;
	private FontSettings fontProvider;
	private Typeface typeface;

	public CheckListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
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

		// A row is inflated only when none is offered for reuse; otherwise its title and check
		// state are overwritten below.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_check, null);
		}

		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		CheckBox chkList = (CheckBox) v.findViewById(R.id.chkList);

		txtTitle.setTypeface(this.typeface, Typeface.BOLD);

		String title = ((CheckableItem) this.items.get(position)).getTitle();
		boolean isChecked = ((CheckableItem) this.items.get(position)).isChecked();

		txtTitle.setText(title);
		// The check box only mirrors the model. No listener is attached here, so tapping it writes
		// nothing back to the item.
		chkList.setChecked(isChecked);
		return v;
	}
}
