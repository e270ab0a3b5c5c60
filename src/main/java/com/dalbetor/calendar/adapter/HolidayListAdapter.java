/*
 * Adapts a list of TextPair entries to holiday rows, where the name holds the date and the value
 * the description. Dates are formatted by the calendar id read at construction, in the same three
 * ways as the card adapter. Id 3 rewrites the number using 16, id 1 converts digits to
 * Arabic-Indic, and any other id shows the name as it is.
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
import com.dalbetor.calendar.model.TextPair;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class HolidayListAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	private Typeface typeface;
	private FontSettings fontHelper;
	private AppSettings settings;
	private int digitMode;

	public HolidayListAdapter(Context context, ArrayList items)
	{
		this.items = items;
		this.context = context;
		this.settings = new AppSettings(context);
		this.digitMode = settings.getCalendarId();
	}

	/**
	 * Throws NumberFormatException on any non-digit character, since each character is parsed on
	 * its own.
	 */
	private String toArabicDigits(String mixedNumber)
	{
		String[] digitsAr = {"٠","١","٢","٣","٤","٥","٦","٧","٨","٩"};

		String result = "";
		for (int i = 0; i < mixedNumber.length(); i++)
		{
			String c = mixedNumber.substring(i, i + 1);
			int b = Integer.parseInt(c);
			c = digitsAr[b];
			result += c;
		}

		return result;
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The typeface field stays null until row 0 is drawn, so rows bound before that get null,
		// which TextView treats as its default typeface.
		if(position == 0)
		{
			fontHelper = new FontSettings(context);
			typeface = fontHelper.getTypeface();
		}

		if (convertView == null)
		{
			LayoutInflater infalInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_holiday, null);
		}
		RelativeLayout relativeHoliday = (RelativeLayout)convertView.findViewById(R.id.relHoliday);
		TextView txtHolidayDate = (TextView)convertView.findViewById(R.id.lblHolidayDateItem);
		TextView txtHolidayInfo = (TextView)convertView.findViewById(R.id.lblHolidayInfoItem);

		// Set on every bind, so fresh and recycled rows alike use the light card background.
		relativeHoliday.setBackgroundResource(R.drawable.shape_light);

		txtHolidayDate.setTypeface(typeface);
		txtHolidayInfo.setTypeface(typeface);

		if(this.digitMode == 3) {
			// Example: a name of 20 gives 20/16 = 1, then 1 + 20%16 = 5, shown as 5(k).
			int thedate = Integer.parseInt(((TextPair) this.items.get(position)).getName());
			int sbrate = thedate/16;
			thedate = sbrate + (thedate % 16);
			String tag = sbrate == 0?"(s)":"(k)";
			txtHolidayDate.setText(String.valueOf(thedate) + tag);
		} else if(this.digitMode == 1)
			txtHolidayDate.setText(this.toArabicDigits(((TextPair)this.items.get(position)).getName()));
		else
			txtHolidayDate.setText(((TextPair)this.items.get(position)).getName());
		
		txtHolidayInfo.setText(((TextPair)this.items.get(position)).getValue());

		return convertView;
	}
}
