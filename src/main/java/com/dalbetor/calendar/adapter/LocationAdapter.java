/*
 * Binds LocationInfo items to list_location rows with a bold city title, a timezone line and an
 * image. It also stores the location name on each row view as a tag under tag_region_id, where
 * code holding the view can read it back with getTag. A row whose offset equals 1 gets the divider
 * color as background and every other row gets shape_light.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.LocationInfo;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    private Typeface typeface;
    private FontSettings fontHelper;
    private AppSettings preferences;

    public LocationAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        preferences = new AppSettings(context);
        fontHelper = new FontSettings(context);
        // The typeface is read once here and applied to both text views on every bind.
        typeface = fontHelper.getTypeface();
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

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_location, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtDesciption = (TextView) convertView.findViewById(R.id.txtDesciption);
        ImageView imgRow = (ImageView) convertView.findViewById(R.id.imgRow);

        txtTitle.setTypeface(typeface, Typeface.BOLD);
        txtDesciption.setTypeface(typeface);

        // The tag is rewritten on every bind, so a recycled view always carries the name of the
        // item it now shows.
        convertView.setTag(R.string.tag_region_id, ((LocationInfo) items.get(position)).getName());

        String time = ((LocationInfo) items.get(position)).getTimezoneId();

        txtTitle.setText(((LocationInfo) items.get(position)).getCity());
        txtDesciption.setText(time);
        // getId is passed straight to setImageResource, so its value is used as a drawable
        // resource id.
        imgRow.setImageResource(((LocationInfo) items.get(position)).getId());

        // An empty timezone hides the second line; a null one throws NullPointerException at this
        // equals call.
        if (time.equals("")) {
            txtDesciption.setVisibility(View.GONE);
        } else {
            txtDesciption.setVisibility(View.VISIBLE);
        }

        RelativeLayout relLocation = (RelativeLayout) convertView.findViewById(R.id.relRowLocation);

        // Only offset 1 gets the divider color; any other value, 0 included, gets shape_light, and
        // both branches reset recycled rows.
        if (((LocationInfo) items.get(position)).getOffset() == 1) {
            relLocation.setBackgroundResource(preferences.getDividerColor());
        } else {
            relLocation.setBackgroundResource(R.drawable.shape_light);
        }

        return convertView;
    }
}
