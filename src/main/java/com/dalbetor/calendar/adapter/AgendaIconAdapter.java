/*
 * Binds a list of PrayerEntry objects to rows inflated from list_icon, one row per entry. Each row
 * shows a filled circle whose colour is chosen from the entry's code, an optional title, and a
 * background chosen from the entry's count. The constructor builds the circle factory, settings
 * and typeface once, and getView reuses them for every row. Any failure while binding a row is
 * caught and printed, and the row view is still returned.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CircleIconFactory;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.PrayerEntry;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class AgendaIconAdapter extends BaseAdapter {
	private CircleIconFactory iconDrawer;
	/**
	 * Raw list held by reference; getView casts each element to PrayerEntry, so an element of any
	 * other type throws there and is caught.
	 */
	private ArrayList items;
	private Activity activity;
	private Resources resources;
	private AppSettings settings;
	private FontSettings fontProvider;
	private Typeface typeface;

	public AgendaIconAdapter(Activity activity, ArrayList items) {
		this.iconDrawer = new CircleIconFactory(activity);
		this.items = items;
		this.activity = activity;
		this.resources = activity.getResources();
		this.settings = new AppSettings(activity);
		this.fontProvider = new FontSettings(activity);
		// The typeface is read only once here, so a font changed later reaches these rows only
		// through a new adapter.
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
		// Ids are plain positions, so a row's id changes whenever entries are inserted or removed
		// before it.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A new row is inflated only when no recycled one is offered. A recycled row keeps
		// whatever its earlier binding set, so the visibility and background below are set on both
		// branches.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing a null parent means the layout root's layout parameters are not applied; the
			// lint warning for that is suppressed above.
			v = vi.inflate(R.layout.list_icon, null);
		}

		try {
			int code = ((PrayerEntry) this.items.get(position)).getCode();
			String text = ((PrayerEntry) this.items.get(position)).getText();
			ImageView imgIconAgenda = (ImageView) v.findViewById(R.id.imgIconAgenda);
			TextView tvwTitle = (TextView) v.findViewById(R.id.tvwTitle);
			tvwTitle.setTypeface(typeface);

			// A null text throws here and is caught below. An empty text hides the title with GONE
			// so it takes no space, and the else branch restores VISIBLE because a recycled row
			// may arrive hidden.
			if (text.equals("")) {
				tvwTitle.setVisibility(View.GONE);
			} else {
				tvwTitle.setVisibility(View.VISIBLE);
				tvwTitle.setText(text);
			}

			Drawable mergedDrawable = null;

			// Codes 0 to 13 each pick their own colour resource, while code 14 and every other
			// value, negatives included, fall to black. For example, code 3 gives orange and code
			// 20 gives black.
			switch (code) {
			case 0:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.red_primary_dark));
				break;
			case 1:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.green_primary_dark));
				break;
			case 2:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.blue_primary_dark));
				break;
			case 3:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.orange_primary_dark));
				break;
			case 4:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.purple_primary_dark));
				break;
			case 5:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.indigo_primary_dark));
				break;
			case 6:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.teal_primary_dark));
				break;
			case 7:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.brown_primary_dark));
				break;
			case 8:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.grey_primary_dark));
				break;
			case 9:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.blue_grey_primary_dark));
				break;
			case 10:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.light_green_primary_dark));
				break;
			case 11:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.deep_orange_primary_dark));
				break;
			case 12:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.deep_purple_primary_dark));
				break;
			case 13:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.pink_primary_dark));
				break;
			case 14:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.black_primary_dark));
				break;
			default:
				mergedDrawable = iconDrawer.createCircleDrawable(resources.getColor(R.color.black_primary_dark));
				break;
			}

			imgIconAgenda.setImageDrawable(mergedDrawable);

			LinearLayout linRowAgenda = (LinearLayout) v.findViewById(R.id.linRowAgenda);

			// A count of exactly 1 uses the divider resource from AppSettings, and any other
			// count, 0 or 2 included, uses the light shape.
			if (((PrayerEntry) this.items.get(position)).getCount() == 1) {
				linRowAgenda.setBackgroundResource(settings.getDividerColor());
			} else {
				linRowAgenda.setBackgroundResource(R.drawable.shape_light);
			}
		} catch (Exception ex) {
			// Errors are only printed, so the row is returned partly bound and the list keeps its
			// row count.
			ex.printStackTrace();
		}

		return v;
	}
}
