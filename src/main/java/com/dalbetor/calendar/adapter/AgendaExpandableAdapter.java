/*
 * Drives a two-level agenda list. Groups are AgendaEntry objects held in a list, and each group's
 * children are fetched from a map keyed by that group's getName() value and drawn as AlarmConfig
 * rows. The constructor reads the calendar id and typeface from settings only once, so an existing
 * adapter does not see later settings changes. Group rows reformat the day of the month according
 * to that calendar id, and child rows take their text color from a numeric type mapped through
 * colorForType. Both view methods reuse convertView when one is given, and they catch any
 * exception, printing it and returning whatever view they hold at that point.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.AgendaEntry;
import com.dalbetor.calendar.model.AlarmConfig;
import com.dalbetor.world.calendar.R;

import java.util.HashMap;
import java.util.List;

public class AgendaExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List groups;
    /**
     * Maps a group's getName() value to the List of AlarmConfig children for that group, so groups
     * that share a name also share one child list.
     */
    private HashMap children;
    private Typeface typeface;
    private FontSettings fontHelper;
    private AppSettings settings;
    /**
     * Read once from settings: 1 switches the day number to Arabic-Indic digits, 4 switches it to
     * the suffixed format, and any other value leaves it as a plain decimal.
     */
    private int calendarType = 0;

    public AgendaExpandableAdapter(Context context, List groups, HashMap children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.settings = new AppSettings(context);

        this.calendarType = settings.getCalendarId();

        this.fontHelper = new FontSettings(this.context);
        this.typeface = fontHelper.getTypeface();
    }

    public AgendaEntry getAgendaGroup(int position) {
        return (AgendaEntry) groups.get(position);
    }

    /**
     * Returns a color resource id rather than a color value, so callers resolve it through
     * getResources().getColor. Types 1 to 14 each have their own color, while 0, negatives and
     * anything above 14 fall to black_primary_dark.
     */
    private int colorForType(int type) {
        int color;
        switch (type) {
            case 1:
                color = R.color.red_primary_dark;
                break;
            case 2:
                color = R.color.green_primary_dark;
                break;
            case 3:
                color = R.color.light_green_primary_dark;
                break;
            case 4:
                color = R.color.blue_primary_dark;
                break;
            case 5:
                color = R.color.pink_primary_dark;
                break;
            case 6:
                color = R.color.orange_primary_dark;
                break;
            case 7:
                color = R.color.deep_orange_primary_dark;
                break;
            case 8:
                color = R.color.deep_purple_primary_dark;
                break;
            case 9:
                color = R.color.purple_primary_dark;
                break;
            case 10:
                color = R.color.teal_primary_dark;
                break;
            case 11:
                color = R.color.grey_primary_dark;
                break;
            case 12:
                color = R.color.indigo_primary_dark;
                break;
            case 13:
                color = R.color.brown_primary_dark;
                break;
            case 14:
                color = R.color.blue_grey_primary_dark;
                break;
            default:
                color = R.color.black_primary_dark;
                break;
        }
        return color;
    }

    /**
     * Parses each character on its own and appends the Arabic-Indic digit of the same value, so
     * "12" becomes U+0661 U+0662 and an empty string returns empty. Any non-digit character, such
     * as a minus sign, makes Integer.parseInt throw NumberFormatException out of this method.
     */
    public String toArabicDigits(String englishNumber) {
        String column = "";
        String arabicNumber = "";
        for (int i = 0; i < englishNumber.length(); i++) {
            switch (Integer.parseInt(englishNumber.substring(i, i+1))) {
                case 0:
                    column = "\u0660";
                    break;
                case 1:
                    column = "\u0661";
                    break;
                case 2:
                    column = "\u0662";
                    break;
                case 3:
                    column = "\u0663";
                    break;
                case 4:
                    column = "\u0664";
                    break;
                case 5:
                    column = "\u0665";
                    break;
                case 6:
                    column = "\u0666";
                    break;
                case 7:
                    column = "\u0667";
                    break;
                case 8:
                    column = "\u0668";
                    break;
                case 9:
                    column = "\u0669";
                    break;
            }
            arabicNumber = arabicNumber + column;
        }
        return arabicNumber;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group at groupPosition, looks up its name in the children map and indexes
        // that list. This relies on the map holding a list for the group's name.
        return ((List) children.get(((AgendaEntry) groups.get(groupPosition)).getName())).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain child positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View v = convertView;
        try
        {
            // A child that is not an AlarmConfig throws here, before any inflation, so the catch
            // returns convertView exactly as it was passed in.
            AlarmConfig childAgenda = (AlarmConfig) getChild(groupPosition, childPosition);

            // The child's getMinute() value is used as the color type for colorForType.
            int type = childAgenda.getMinute();
            int color = context.getResources().getColor(colorForType(type));

            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                v = inflater.inflate(R.layout.list_child_agenda, null);
            }

            ImageView img = (ImageView) v.findViewById(R.id.imgIconAgenda);
            TextView time = (TextView) v.findViewById(R.id.txtAgendaSubject);
            TextView reminder = (TextView) v.findViewById(R.id.txtAgendaReminder);

            // getHour() goes straight to setImageResource, so it must hold a drawable resource id.
            img.setImageResource(childAgenda.getHour());
            String occurrence = childAgenda.getDate();
            String remainder = childAgenda.getBody();

            // Styling is applied on every call because a recycled convertView still carries the
            // previous child's colors.
            time.setTypeface(typeface, Typeface.BOLD);
            reminder.setTypeface(typeface, Typeface.NORMAL);
            time.setText(childAgenda.getTime());
            time.setTextColor(color);
            reminder.setTextColor(color);

            // An occurrence of "0" shows only the body. Otherwise both parts are labelled:
            // occurrence "08:00" with body "10" gives "<time caption>: 08:00 | <reminder caption>:
            // 10".
            reminder.setText((occurrence.equals("0")
                    ? childAgenda.getBody()
                    : context.getString(R.string.caption_time) + ": " + occurrence + " | "
                    + context.getString(R.string.caption_reminder) + ": " + remainder));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public int getChildrenCount(int arg0) {
        int count =0;
        try {
            // The chain yields 0 for a null or empty map, a null or empty group list, or a group
            // name with no child list. A group position out of range throws inside the try and is
            // caught, which also leaves 0.
            count = (children == null
                    ? 0 : children.isEmpty()
                    ? 0 : groups == null
                    ? 0 : groups.isEmpty()
                    ? 0 : children.get(((AgendaEntry) groups.get(arg0)).getName()) == null
                    ? 0 : ((List) children.get(((AgendaEntry) groups.get(arg0)).getName())).size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getGroup(int arg0) {
        return getAgendaGroup(arg0);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View v = convertView;
        try
        {

            // The getters feed the row as follows: getAddress fills the day-name view, getTime
            // fills the title, getNote holds a '-'-separated date, getDay is passed straight to
            // setTextColor as a ready color value, and getYear is the count shown.
            String title = getAgendaGroup(groupPosition).getAddress();
            String time = getAgendaGroup(groupPosition).getTime();
            String[] evt_date = getAgendaGroup(groupPosition).getNote().split("-");
            int color = getAgendaGroup(groupPosition).getDay();
            int dbalarm = getAgendaGroup(groupPosition).getYear();

            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                v = inflater.inflate(R.layout.list_group_agenda, null);
            }

            // The third part of the note is parsed as the day, and leading zeros drop out, so "07"
            // shows as "7". A note with fewer than three parts, or a non-numeric day, throws and
            // is caught, leaving the row unfilled.
            int calday = Integer.parseInt(evt_date[2]);
            String tgl = String.valueOf(calday);
            if (calendarType == 1) {
                tgl = toArabicDigits(tgl);
            } else if (calendarType == 4) {
                // day values of 16 and above carry the "k" suffix instead of "s"
                int monthX = calday /16;
                // Worked values: day 15 gives monthX 0 and "15s"; day 20 gives monthX 1, 4 + 1 = 5
                // and "5k"; day 31 gives 15 + 1 = 16 and "16k".
                calday = (calday % 16) + monthX;

                String sYear = "";
                if (monthX == 0) {
                    sYear = "s";
                } else {
                    sYear = "k";
                }
                tgl = "" + calday + sYear;
            }

            TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            TextView txtDate = (TextView) v.findViewById(R.id.txtDay);
            TextView txtCount = (TextView) v.findViewById(R.id.txtCount);
            TextView txtDayName = (TextView) v.findViewById(R.id.txtDayName);

            txtTitle.setTypeface(typeface, Typeface.BOLD);
            txtDate.setTypeface(typeface, Typeface.BOLD);
            txtDayName.setTypeface(typeface, Typeface.NORMAL);
            txtCount.setTypeface(typeface, Typeface.NORMAL);

            txtDate.setText(tgl);
            txtDayName.setText(title);
            txtTitle.setText(time);
            // The count is always shown as a plain decimal, even when calendarType 1 converts the
            // day to Arabic-Indic digits.
            txtCount.setText(String.valueOf(dbalarm));

            txtTitle.setTextColor(color);
            txtDate.setTextColor(color);
            txtDayName.setTextColor(color);
            // Only the count takes its color from the theme's primary color resource; the other
            // three texts use the group's own color value.
            txtCount.setTextColor(context.getResources().getColor(settings.getPrimaryColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
