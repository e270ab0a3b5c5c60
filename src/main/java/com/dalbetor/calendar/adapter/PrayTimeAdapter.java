/*
 * Lists PrayTime rows, converting each row's date string according to the calendar id so it can be
 * compared with today's date from settings. The matching row is highlighted and the rest are
 * shaded in alternating blocks of seven. Rows with an empty date skip conversion and get a
 * transparent background. The database helper is opened and closed inside getView for every dated
 * row, while today and the calendar id are read only once, in the constructor.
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
import com.dalbetor.calendar.model.PrayTime;
import com.dalbetor.world.calendar.R;

import app.calendar.db.DataStore;
import app.calendar4.JavaneseCalendar;
import app.calendar.converter.JavaneseCalendarConverter;

import java.util.ArrayList;

public class PrayTimeAdapter extends BaseAdapter{
	
	private ArrayList items;
	private Context context;
    private AppSettings settings;
    private Typeface typeface;
    private FontSettings fontHelper;
    private DataStore calendarDatabase;
    /**
     * Read once, so if the day changes while this adapter is alive, the highlight stays on the
     * earlier date.
     */
    private String today;
    private int calendarType = 0;
    
	public PrayTimeAdapter(Context context, ArrayList items){
		this.items = items;
		this.context = context;

        this.fontHelper = new FontSettings(this.context);
        this.settings = new AppSettings(this.context);
        this.calendarDatabase = new DataStore(this.context);

        this.today = settings.getTodayDate();

        this.typeface = fontHelper.getTypeface();
        this.calendarType = settings.getCalendarId();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_praytime, null);
		}

        try {
            RelativeLayout rowPrayTime = (RelativeLayout) v.findViewById(R.id.relRowImsakiyah);
            String labelDate = ((PrayTime) items.get(position)).getDate();
            // Empty dates skip the database and any conversion; further down they get a
            // transparent background.
            if (!labelDate.equals("")) {
                // Opened for every calendar id, though only id 1 queries the database here. Ids 2
                // and 3 convert through the Javanese converter objects, and any other id keeps the
                // date as read.
                calendarDatabase.open();
                if (calendarType == 1) {
                    labelDate = calendarDatabase.getDateForValue(labelDate);
                } else if (calendarType == 2) {
                    JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
                    labelDate = javaneseCalendar.normalizeDateString(labelDate);
                } else if (calendarType == 3) {
                    JavaneseCalendarConverter javaneseCalendar = new JavaneseCalendarConverter();
                    labelDate = javaneseCalendar.toMasehiDate(labelDate);
                }
                calendarDatabase.close();
            }

            TextView txtItem = (TextView) v.findViewById(R.id.txtItemImsakiyah);
            txtItem.setTypeface(typeface);
            txtItem.setTextColor(context.getResources().getColor(settings.getPrimaryTextColor()));

            // highlight today's row and shade alternate blocks of seven rows
            if (!labelDate.equals("")) {
                if (today.equals(labelDate)) {
                    rowPrayTime .setBackgroundResource(R.drawable.shape_dark);
                } else {
                    // Rows fall into blocks of seven: positions 0 to 6 form block 0 and stay
                    // transparent, 7 to 13 form block 1 and get shape_light, and 14 to 20 are
                    // transparent again. For example, position 9 gives 9 / 7 = 1, which is odd, so
                    // shape_light.
                    int backgroundPosition = (position / 7);
                    int useDrawable = R.drawable.shape_transparent;
                    if (backgroundPosition % 2 == 0) {
                        useDrawable = R.drawable.shape_transparent;
                    } else {
                        useDrawable = R.drawable.shape_light;
                    }
                    txtItem.setTextColor(context.getResources().getColor(settings.getPrimaryTextColor()));
                    rowPrayTime.setBackgroundResource(useDrawable);
                }
            } else {
                rowPrayTime.setBackgroundResource(android.R.color.transparent);
            }

            // The shown text always comes from getText; the converted date only decides the
            // background.
            txtItem.setText(((PrayTime) items.get(position)).getText());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
	}

}
