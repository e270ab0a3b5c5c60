/*
 * Binds DrawerItem entries to list_drawer_item rows, each showing a title and an icon. The row at
 * selectedIndex gets the primary dark color as background and every other row gets the selector
 * drawable. setSelectedIndex only stores the index, so rows show the change the next time the list
 * calls getView.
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
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

    private Context context;
    private Typeface typeface;
    private FontSettings fontHelper;
    /**
     * Raw list whose elements are cast to DrawerItem in getView, so any other element type fails
     * there with ClassCastException.
     */
    private ArrayList items;

    private AppSettings preferences;

    /**
     * Position of the highlighted row; a value outside 0..count-1 leaves no row highlighted.
     */
    private int selectedIndex;

    public DrawerAdapter(Context context, ArrayList items, int index) {
        this.items = items;
        this.context = context;
        selectedIndex = index;
        preferences = new AppSettings(context);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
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
        // The typeface is read only when row 1 is bound and is then kept for all later rows; rows
        // bound before that use the field's current value, null at first.
        if (position == 1) {
            fontHelper = new FontSettings(context);
            typeface = fontHelper.getTypeface();
        }

        // A layout is inflated only when the list offers no recycled row, so every view below is
        // set again on each bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_drawer_item, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView imgRow = (ImageView) convertView.findViewById(R.id.imgRow);

        txtTitle.setTypeface(typeface, Typeface.BOLD);
        txtTitle.setText(((DrawerItem) items.get(position)).getTitle());
        imgRow.setImageResource(((DrawerItem) items.get(position)).getIconRes());

        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relRowLocation);

        // Both branches set a background so that a recycled row that was selected loses its
        // highlight.
        if (position == selectedIndex) {
            layout.setBackgroundResource(preferences.getPrimaryDarkColor());
        } else {
            layout.setBackgroundResource(preferences.getSelectorDrawable());
        }

        return convertView;
    }
}
