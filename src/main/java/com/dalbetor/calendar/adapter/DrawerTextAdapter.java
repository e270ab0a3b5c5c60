/*
 * Renders IndexedLabel entries as text-only rows in the same list_drawer_item layout, with its
 * image view hidden. The row at selectedIndex gets the primary dark color as background. Unlike
 * DrawerAdapter, the typeface is loaded once in the constructor, and the selected index is fixed
 * when the adapter is built because there is no setter.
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
import com.dalbetor.calendar.model.IndexedLabel;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class DrawerTextAdapter extends BaseAdapter {

    private Context context;
    private Typeface typeface;
    private FontSettings fontHelper;
    private ArrayList items;

    private int selectedIndex;

    private AppSettings preferences;

    /**
     * Settings and typeface are read once here, so a font chosen later appears only in a newly
     * built adapter.
     */
    public DrawerTextAdapter(Context context, ArrayList items, int selectedIndex) {
        this.items = items;
        this.context = context;
        this.selectedIndex = selectedIndex;

        preferences = new AppSettings(context);
        fontHelper = new FontSettings(context);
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
    @SuppressLint({"InflateParams", "InlinedApi"})
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_drawer_item, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView imgRow = (ImageView) convertView.findViewById(R.id.imgRow);

        // The shared layout has an icon slot; hiding it on every bind also covers recycled rows.
        imgRow.setVisibility(View.GONE);

        txtTitle.setTypeface(typeface, Typeface.BOLD);
        txtTitle.setText(((IndexedLabel) items.get(position)).getLabel());

        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relRowLocation);

        // Setting a background in both branches resets recycled rows; with selectedIndex outside
        // 0..count-1 no row is highlighted.
        if (position == selectedIndex) {
            layout.setBackgroundResource(preferences.getPrimaryDarkColor());
        } else {
            layout.setBackgroundResource(preferences.getSelectorDrawable());
        }

        return convertView;
    }
}
