/*
 * Binds Channel items to calendar cells inflated from list_calendar, each showing up to three day
 * numbers and a caption. Each item's three date strings are split on '-' and their third part is
 * parsed as a day. The weekStart value then decides which number goes into which text view, and
 * whether it is shown in Arabic-Indic digits or folded with an s/k suffix. Text colour comes from
 * the item's ads value and cell shape from fallbackAds, while the region from settings decides
 * which views show.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar2.Channel;
import app.calendar.Color;
import app.calendar.Country;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class CalendarListAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private AppSettings settings;
	private Resources resources;
	private Country region;
	private int weekStart;
	private FontSettings fontProvider;
	private Typeface typeface;

	public CalendarListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		this.settings = new AppSettings(context);
		this.resources = context.getResources();
		// Region and weekStart are read from AppSettings only once, so later changes to those
		// settings need a new adapter.
		this.region = settings.getCalendarType();
		this.weekStart = settings.getCalendarId();
		this.fontProvider = new FontSettings(context);
		this.typeface = fontProvider.getTypeface();
	}

	/**
	 * Converts a string of decimal digits one character at a time by indexing the table below, so
	 * "14" becomes "١٤". Every character must be 0-9: a minus sign or any other character makes
	 * parseInt throw NumberFormatException, which the caller's catch swallows.
	 */
	private String toArabicDigits(String hijri) {
		int index = 0;
		String retVal = "";
		String[] arabic = { "٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨",
				"٩" };
		int i = 0;
		while (i < hijri.length()) {
			index = Integer.parseInt(hijri.substring(i, i + 1));
			retVal += arabic[index];
			i++;
		}
		return retVal;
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
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_calendar, null);
		}

		try {
			TextView txtMasehiDate = (TextView) v.findViewById(R.id.txtMasehiDate);
			TextView txtHijriDate = (TextView) v.findViewById(R.id.txtHijriDate);
			TextView txtJavaDate = (TextView) v.findViewById(R.id.txtJavaDate);
			TextView txtJavaDay = (TextView) v.findViewById(R.id.txtJavaDay);
			TextView txtCircleLeave = (TextView) v.findViewById(R.id.txtCircleLeave);
			ImageView imgAgenda = (ImageView) v.findViewById(R.id.imgAgenda);
			LinearLayout linDate = (LinearLayout) v.findViewById(R.id.linDate);

			Color ads = ((Channel) this.items.get(position)).getAds();
			Color fallbackAds = ((Channel) this.items.get(position)).getFallbackAds();
			int id = ((Channel) this.items.get(position)).getId();
			int level = ((Channel) this.items.get(position)).getLevel();
			int color = R.color.general_primary_text;

			txtHijriDate.setTypeface(typeface);
			txtMasehiDate.setTypeface(typeface, Typeface.BOLD);
			txtJavaDate.setTypeface(typeface);
			txtJavaDay.setTypeface(typeface);

			String masehiDate = ((Channel) this.items.get(position)).getName();
			String hijriDate = ((Channel) this.items.get(position)).getSummary();
			String javaDate = ((Channel) this.items.get(position)).getLink();
			String javaDay = ((Channel) this.items.get(position)).getCaption();

			// Each date string needs at least three '-' separated parts, and the third is parsed
			// as the day, so "yyyy-mm-07" gives 7. With fewer parts an
			// ArrayIndexOutOfBoundsException is thrown and caught below.
			String[] strDate = masehiDate.split("-");
			int day = Integer.parseInt(strDate[2]);

			strDate = hijriDate.split("-");
			int hDay = Integer.parseInt(strDate[2]);

			strDate = javaDate.split("-");
			int jDay = Integer.parseInt(strDate[2]);
			// Day numbers of 16 and up are folded back and get the "k" suffix, smaller ones "s"
			int pasar = jDay / 16;
			// For example, jDay 20 gives pasar 1 and 20 % 16 = 4, so pasarDay is 5 and the text is
			// "5k". jDay 7 gives pasar 0, pasarDay 7 and the text "7s".
			int pasarDay = pasar + jDay % 16;
			String pDay = pasar == 0 ? "s" : "k";

			// Every case fills all three date views. A weekStart outside 0 to 4 sets none of them,
			// so a recycled cell keeps the numbers from its earlier binding.
			switch(this.weekStart) {
				case 0:
					txtMasehiDate.setText(String.valueOf(day));
					txtJavaDate.setText(String.valueOf(jDay));
					txtHijriDate.setText(this.toArabicDigits(String.valueOf(hDay)));
					break;
				case 1:
					txtMasehiDate.setText(this.toArabicDigits(String.valueOf(hDay)));
					txtJavaDate.setText(String.valueOf(jDay));
					txtHijriDate.setText(String.valueOf(day));
					break;
				case 2:
					txtMasehiDate.setText(String.valueOf(jDay));
					txtJavaDate.setText(String.valueOf(day));
					txtHijriDate.setText(this.toArabicDigits(String.valueOf(hDay)));
					break;
				case 3:
					txtMasehiDate.setText(String.valueOf(pasarDay + pDay));
					txtJavaDate.setText(String.valueOf(day));
					txtHijriDate.setText(String.valueOf(hDay));
					break;
				case 4:
					// The same folding is applied to hDay, so hDay 17 gives 1 + 1 = 2 and the text
					// "2k".
					int pasarHijri = hDay / 16;
					int hijriDay2 = pasarHijri + hDay % 16;
					String pDayHijri = pasarHijri == 0 ? "s" : "k";

					txtMasehiDate.setText(String.valueOf(jDay));
					txtJavaDate.setText(String.valueOf(day));
					txtHijriDate.setText(String.valueOf(hijriDay2 + pDayHijri));
					break;
			}

			txtJavaDay.setText(javaDay);

			// GREY is the only colour that depends on region: it is blue under HIJRIYAH and
			// primary text otherwise. Any constant not listed keeps the default assigned where
			// color was declared.
			switch (ads) {
			case BLACK:
				color = R.color.general_primary_text;
				break;
			case RED:
				color = R.color.red_primary_dark;
				break;
			case BLUE:
				color = R.color.blue_primary_dark;
				break;
			case GREEN:
				color = R.color.green_primary_dark;
				break;
			case GREY:
				switch (this.region) {
				case HIJRIYAH:
					color = R.color.blue_primary_dark;
					break;
				default:
					color = R.color.general_primary_text;
					break;
				}
				break;
			}

			txtMasehiDate.setTextColor(resources.getColor(color));
			txtHijriDate.setTextColor(resources.getColor(color));
			txtJavaDate.setTextColor(resources.getColor(color));
			txtJavaDay.setTextColor(resources.getColor(color));

			// INVISIBLE keeps the hidden views' space, so the cell layout is the same in every
			// region. INDONESIA shows all three extra views, VIETNAM hides all three, and any
			// other region shows only txtHijriDate.
			switch (this.region) {
			case INDONESIA:
				txtJavaDate.setVisibility(View.VISIBLE);
				txtJavaDay.setVisibility(View.VISIBLE);
				txtHijriDate.setVisibility(View.VISIBLE);
				break;
			case VIETNAM:
				txtJavaDate.setVisibility(View.INVISIBLE);
				txtJavaDay.setVisibility(View.INVISIBLE);
				txtHijriDate.setVisibility(View.INVISIBLE);
				break;
			default:
				txtJavaDate.setVisibility(View.INVISIBLE);
				txtJavaDay.setVisibility(View.INVISIBLE);
				txtHijriDate.setVisibility(View.VISIBLE);
				break;
			}

			// The raw date strings are stored on the row view under string-resource keys, so code
			// holding the view can read them back with getTag and the same key.
			v.setTag(R.string.tag_date_masehi, ((Channel) items.get(position)).getName());
			v.setTag(R.string.tag_date_hijri, ((Channel) items.get(position)).getSummary());
			v.setTag(R.string.tag_date_java, ((Channel) items.get(position)).getLink());

			int shape = R.drawable.shape_light;

			// The initial shape is replaced on every branch: BLUE takes the drawable from
			// AppSettings, GREY the dark shape, and anything else the light one.
			switch (fallbackAds) {
			case BLUE:
				shape = settings.getShapeDrawable();
				break;
			case GREY:
				shape = R.drawable.shape_dark;
				break;
			default:
				shape = R.drawable.shape_light;
				break;
			}

			linDate.setBackgroundResource(shape);

			// Only positive values show these markers, while zero and negatives hide them with
			// GONE. Both branches set visibility because cells are recycled.
			if (id > 0) {
				txtCircleLeave.setVisibility(View.VISIBLE);
			} else {
				txtCircleLeave.setVisibility(View.GONE);
			}

			if (level > 0) {
				imgAgenda.setVisibility(View.VISIBLE);
			} else {
				imgAgenda.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return v;
	}
}
