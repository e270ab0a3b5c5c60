/*
 * Concatenates several child adapters into one list and puts a header row from headerAdapter
 * before each section's rows. Sections live in a LinkedHashMap, so iteration follows addSection
 * order and stays in step with the header adapter's indexes. getCount, getItem, getItemViewType
 * and getView walk the sections the same way. Each subtracts a section's size until the position
 * falls inside one.
 */
package com.dalbetor.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.world.calendar.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedAdapter extends BaseAdapter
{
	private Typeface typeface;
	private FontSettings fontHelper;
	private AppSettings settings;

	public final Map sections = new LinkedHashMap();
	
	public final ArrayAdapter headerAdapter;

	public SectionedAdapter(Context context)
	{
		this.headerAdapter = new ArrayAdapter(context, R.layout.list_header_daily);
		this.settings = new AppSettings(context);
		this.fontHelper = new FontSettings(context);
		this.typeface = fontHelper.getTypeface();
	}

	public void addSection(String section, Adapter adapter)
	{
		// The header list and the map are filled together, because getView maps the nth section to
		// the nth header.
		this.headerAdapter.add(section);
		sections.put(section, adapter);
	}

	// Each section takes one header row plus the rows of its adapter
	@Override
	public int getCount()
	{
		int total = 0;
		for (Object o : sections.values())
			total += 1 + ((Adapter) o).getCount();

		return total;
	}

	public Object getItem(int position)
	{
		for (Object section : this.sections.keySet())
		{
			Adapter adapter = (Adapter) sections.get(section);
			int size = 1 + adapter.getCount();
			if (position == 0)
				return section;
			if (position < size)
				return adapter.getItem(position - 1);

			// Example with section A of 2 rows and B of 3: position 3 returns the name B. Position
			// 4 skips A's 3 rows, leaves 1, and returns B's item 0. Position 7 or more returns
			// null.
			position -= size;
		}
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	// Type 0 is the header; section types follow, offset by the preceding sections
	public int getItemViewType(int position)
	{
		int type = 1;
		for (Object section : this.sections.keySet())
		{
			Adapter adapter = (Adapter) sections.get(section);
			int size = 1 + adapter.getCount();
			if (position == 0)
				return 0;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);

			position -= size;
			// If A has 1 view type, B's rows are numbered from 2. The largest type stays below
			// getViewTypeCount, as the recycler requires.
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	public boolean isEnabled(int position)
	{
		// Header rows are not selectable.
		return getItemViewType(position) != 0;
	}

	public int getViewTypeCount()
	{
		int total = 1;
		for (Object o : sections.values())
			total += ((Adapter) o).getViewTypeCount();

		return total;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		int sectionnum = 0;
		for (Object section : this.sections.keySet())
		{
			Adapter adapter = (Adapter) sections.get(section);
			int size = 1 + adapter.getCount();
			if (position == 0)
			{
				View view = this.headerAdapter.getView(sectionnum, convertView, parent);
				try
				{
					TextView headerTitle = (TextView)view.findViewById(R.id.tvwHeaderTitle);
					if(headerTitle != null) {
						// The header is restyled on every bind, because headerAdapter may return
						// the recycled convertView; the primary color is applied as a resource id.
						headerTitle.setBackgroundResource(settings.getPrimaryColor());
						headerTitle.setTypeface(typeface, Typeface.BOLD);
					}
				}catch (Exception e)
				{
					// A styling failure is only logged, so the header is still returned.
					e.printStackTrace();
				}
				return view;
			}
			if (position < size) {
				View view = adapter.getView(position - 1, convertView, parent);
				try
				{
					TextView title = (TextView)view.findViewById(R.id.tvwComplexTitle);
					TextView caption = (TextView)view.findViewById(R.id.tvwComplexCaption);
					TextView itemTitle = (TextView) view.findViewById(R.id.lblHolidayDateItem);
					TextView itemCaption = (TextView) view.findViewById(R.id.lblHolidayInfoItem);
					// A child layout may contain only some of these ids, so missing views are
					// skipped and the others still get the typeface.
					if(title != null)
						title.setTypeface(typeface);
					if(caption != null)
						caption.setTypeface(typeface);
					if(itemTitle != null)
						itemTitle.setTypeface(typeface);
					if(itemCaption != null)
						itemCaption.setTypeface(typeface);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				return view;
			}

			position -= size;
			sectionnum++;
		}
		return null;
	}
}
