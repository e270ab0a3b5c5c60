/*
 * Shows FileItem entries as rows from list_file_item, each with a bold title, normal-weight
 * content text and an icon. Each bind reads these three fields from the item at that position and
 * writes them into the row, overwriting whatever a recycled row held.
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
import android.widget.TextView;

import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private FontSettings fontProvider;
	private Typeface typeface;

	public FileListAdapter(Context context, ArrayList items) {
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

		// A row is inflated only when none is offered for reuse, and the null parent means the
		// layout root's layout parameters are not applied.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_file_item, null);
		}

		TextView tvwTitle = (TextView) v.findViewById(R.id.tvwTitle);
		TextView tvwContent = (TextView) v.findViewById(R.id.tvwContent);
		tvwTitle.setTypeface(this.typeface, Typeface.BOLD);
		tvwContent.setTypeface(this.typeface, Typeface.NORMAL);
		ImageView imgIcon = (ImageView) v.findViewById(R.id.imgIcon);

		// There is no catch here, so an element that is not a FileItem throws ClassCastException
		// out of getView.
		String title = ((FileItem) this.items.get(position)).getTitle();
		String content = ((FileItem) this.items.get(position)).getContent();
		// The icon value is used as a drawable resource id by setImageResource below.
		int icon = ((FileItem) this.items.get(position)).getIcon();

		tvwTitle.setText(title);
		tvwContent.setText(content);
		imgIcon.setImageResource(icon);
		return v;
	}
}
