/*
 * Lays out LabelHolder labels as cells of a four-column grid from list_currency, deriving each
 * cell's row and column from its position. The column decides whether the label appears in the
 * code view or the currency view. The parity of the row decides the background, and the text
 * colour comes from AppSettings.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.LabelHolder;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class CurrencyListAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private Typeface typeface;
	private AppSettings settings;
	private FontSettings fontProvider;

	public CurrencyListAdapter(Context context, ArrayList items) {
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

	@SuppressLint({"NewApi", "InflateParams"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_currency, null);
		}

		// For example, position 9 gives col 1 and row 2. Row 2 is even, so the cell gets the
		// transparent background, and col 1 is not zero, so the currency view shows.
		int col = position % 4;
		int row = position / 4;

		RelativeLayout relRowCurrency = (RelativeLayout) v.findViewById(R.id.relRowCurrency);
		TextView txtItemCurrency = (TextView) v.findViewById(R.id.txtItemCurrency);
		TextView txtItemCode = (TextView) v.findViewById(R.id.txtItemCode);
		txtItemCurrency.setTypeface(this.typeface);
		txtItemCode.setTypeface(this.typeface);

		// Alternate row backgrounds
		relRowCurrency.setBackgroundResource(row % 2 == 0 ?
				R.drawable.shape_transparent : R.drawable.shape_light);

		// First column shows the code, the others the currency
		if (col == 0) {
			// Both views have their visibility set in each branch because a recycled cell may come
			// from the other kind of column.
			txtItemCurrency.setVisibility(View.GONE);
			txtItemCode.setVisibility(View.VISIBLE);
		} else {
			txtItemCurrency.setVisibility(View.VISIBLE);
			txtItemCode.setVisibility(View.GONE);
		}

		// getPrimaryTextColor is used as a colour resource id and resolved through
		// Resources.getColor on each bind.
		txtItemCurrency.setTextColor(this.context.getResources().getColor(settings.getPrimaryTextColor()));
		txtItemCode.setTextColor(this.context.getResources().getColor(settings.getPrimaryTextColor()));

		// Set labels
		txtItemCurrency.setText(((LabelHolder) this.items.get(position)).getLabel());
		// Both views get the same label and differ only in visibility, so the column alone decides
		// which one is seen.
		txtItemCode.setText(((LabelHolder) this.items.get(position)).getLabel());

		return v;
	}
}
