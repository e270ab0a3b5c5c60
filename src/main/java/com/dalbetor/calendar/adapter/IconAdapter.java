/*
 * Fills list_icon rows from PrayerEntry items. Each row shows the entry text, hidden when it is
 * empty, and a circle drawable from CircleIconFactory whose color is chosen by the entry's integer
 * code. Codes 0 through 14 each pick one primary dark palette color, and any other code falls back
 * to the same black as code 0. All binding runs inside one try block, so a failure is printed and
 * the row is returned with whatever had been set before the failure.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.CircleIconFactory;
import com.dalbetor.calendar.model.PrayerEntry;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class IconAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to PrayerEntry in getView.
     */
    private ArrayList items;
    private Activity activity;

    private CircleIconFactory iconTinter;

    /**
     * Taken from the activity at construction and used on every bind to resolve the circle colors.
     */
    private Resources resources;

    public IconAdapter(Activity activity, ArrayList items) {
        iconTinter = new CircleIconFactory(activity);
        this.items = items;
        this.activity = activity;
        resources = activity.getResources();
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
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_icon, null);
        }

        // A non-PrayerEntry element or a null text throws inside this block; the exception is
        // printed and the partly bound, possibly recycled, view is still returned.
        try {
            int code = ((PrayerEntry) items.get(position)).getCode();
            String description = ((PrayerEntry) items.get(position)).getText();
            ImageView imgIconAgenda = (ImageView) convertView.findViewById(R.id.imgIconAgenda);
            TextView tvwTitle = (TextView) convertView.findViewById(R.id.tvwTitle);

            // Both visibility branches are set so that a recycled row whose title was hidden shows
            // it again when the new entry has text.
            if (description.equals("")) {
                tvwTitle.setVisibility(View.GONE);
            } else {
                tvwTitle.setVisibility(View.VISIBLE);
                tvwTitle.setText(description);
            }
            
            Drawable circle;

            // Example: code 4 gives a blue_primary_dark circle, while code 15 or -1 reaches
            // default and is drawn like code 0. NoteAdapter.colorForLevel maps the same codes to
            // the same colors, so the two tables need to change together.
            switch (code) {
                case 0:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.black_primary_dark));
                    break;
                case 1:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.red_primary_dark));
                    break;
                case 2:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.green_primary_dark));
                    break;
                case 3:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.light_green_primary_dark));
                    break;
                case 4:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.blue_primary_dark));
                    break;
                case 5:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.pink_primary_dark));
                    break;
                case 6:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.orange_primary_dark));
                    break;
                case 7:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.deep_orange_primary_dark));
                    break;
                case 8:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.deep_purple_primary_dark));
                    break;
                case 9:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.purple_primary_dark));
                    break;
                case 10:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.teal_primary_dark));
                    break;
                case 11:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.grey_primary_dark));
                    break;
                case 12:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.indigo_primary_dark));
                    break;
                case 13:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.brown_primary_dark));
                    break;
                case 14:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.blue_grey_primary_dark));
                    break;
                default:
                    circle = iconTinter.createCircleDrawable(resources.getColor(R.color.black_primary_dark));
                    break;
            }

            imgIconAgenda.setImageDrawable(circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
