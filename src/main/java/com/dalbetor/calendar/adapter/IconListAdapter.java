/*
 * Shows EventItem entries as rows from list_icon that hold only an image. The image's drawable
 * comes from AppSettings.getIconDrawable, given the item's icon value.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.model.EventItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter {
	private ArrayList items;
	private Activity activity;
	private AppSettings settings;

	public IconListAdapter(Activity activity, ArrayList items) {
		this.items = items;
		this.activity = activity;
		this.settings = new AppSettings(activity);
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
			// The offered row is reused when present; a new one is inflated only when convertView
			// is null.
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_icon, null);
		}

		// Cast or lookup errors are caught and printed, and the row is then returned without a new
		// image, so a recycled row may still show its earlier icon.
		try {
			int icon = ((EventItem) this.items.get(position)).getIcon();
			ImageView imgIconAgenda = (ImageView) v.findViewById(R.id.imgIconAgenda);
			// The returned int goes to setImageResource, so getIconDrawable must yield a drawable
			// resource id.
			imgIconAgenda.setImageResource(settings.getIconDrawable(icon, 0));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return v;
	}
}
