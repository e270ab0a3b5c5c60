/*
 * Drives a two-level settings list. Groups are SettingGroup objects in a list, and each group's
 * SettingItem children are looked up in a map keyed by the group's title. Group and child rows are
 * filled the same way: a bold title, a description, and an icon chosen from the image id. Ids
 * below 100 pick a color for a circle drawn by CircleIconFactory, and larger ids are used as
 * drawable resources. Apart from getChildrenCount, nothing here catches exceptions, so a bad cast
 * or missing key propagates out of the view methods.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.dialog.CircleIconFactory;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.SettingGroup;
import com.dalbetor.calendar.model.SettingItem;
import com.dalbetor.world.calendar.R;

import java.util.HashMap;
import java.util.List;

public class SettingExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List groups;
    /**
     * Maps a group title to its List of SettingItem children, so two groups with the same title
     * share one child list.
     */
    private HashMap children;
    private Typeface typeface;
    private FontSettings fontHelper;

    public SettingExpandableAdapter(Context context, List groups, HashMap children) {
        this.context = context;
        this.groups = groups;
        this.children = children;

        this.fontHelper = new FontSettings(this.context);
        this.typeface = fontHelper.getTypeface();
    }

    public SettingGroup getSettingGroup(int position) {
        return (SettingGroup) groups.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child list is found by the group's getTitle(), and this chain relies on the map
        // holding a list for that title.
        return ((List) children.get(((SettingGroup) groups.get(groupPosition)).getTitle())).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so they change when items move.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View v = convertView;
        // The child is fetched before any view is inflated, so a failure here propagates to the
        // list with convertView untouched.
        SettingItem item = (SettingItem) getChild(groupPosition, childPosition);

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            v = inflater.inflate(R.layout.list_child_setting, null);
        }

        TextView title = (TextView) v.findViewById(R.id.txtTitle);
        TextView description = (TextView) v.findViewById(R.id.txtDesciption);
        ImageView img = (ImageView) v.findViewById(R.id.imgRow);

        // Typeface and text are set on every call because a recycled convertView still shows the
        // previous row.
        title.setTypeface(typeface, Typeface.BOLD);
        description.setTypeface(typeface);

        title.setText(item.getTitle());
        description.setText(item.getDescription());

        // values below 100 are color indexes, larger ones are drawable resources
        int imageId = item.getImageId();
        // Worked mapping: imageId 0 gives a red circle, 2 blue and 13 pink, while 14, 15 to 99 and
        // any negative value give black. This index order differs from colorForType in the agenda
        // adapter, where 1 is red and 4 is blue.
        if (imageId < 100) {
            Drawable circleDrawable;
            // A new factory is built for every row drawn.
            CircleIconFactory circleIcon = new CircleIconFactory(context);

            switch (imageId) {
                case 0:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.red_primary_dark));
                    break;
                case 1:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.green_primary_dark));
                    break;
                case 2:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.blue_primary_dark));
                    break;
                case 3:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.orange_primary_dark));
                    break;
                case 4:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.purple_primary_dark));
                    break;
                case 5:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.indigo_primary_dark));
                    break;
                case 6:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.teal_primary_dark));
                    break;
                case 7:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.brown_primary_dark));
                    break;
                case 8:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.grey_primary_dark));
                    break;
                case 9:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.blue_grey_primary_dark));
                    break;
                case 10:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.light_green_primary_dark));
                    break;
                case 11:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.deep_orange_primary_dark));
                    break;
                case 12:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.deep_purple_primary_dark));
                    break;
                case 13:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.pink_primary_dark));
                    break;
                case 14:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.black_primary_dark));
                    break;
                default:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.black_primary_dark));
                    break;
            }
            img.setImageDrawable(circleDrawable);
        } else {
            // Values of 100 and above go straight to setImageResource, so they must be valid
            // drawable resource ids.
            img.setImageResource(item.getImageId());
        }

        return v;
    }

    @Override
    public int getChildrenCount(int arg0) {
        int count = 0;
        try {
            // Yields 0 for a null or empty map or group list, or for a title with no child list.
            // An out-of-range group position throws inside the try and is caught, also giving 0.
            count = (children == null
                    ? 0 : children.isEmpty()
                    ? 0 : groups == null
                    ? 0 : groups.isEmpty()
                    ? 0 : children.get(((SettingGroup) groups.get(arg0)).getTitle()) == null
                    ? 0 : ((List) children.get(((SettingGroup) groups.get(arg0)).getTitle())).size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getGroup(int arg0) {
        return getSettingGroup(arg0);
    }

    @Override
    public int getGroupCount() {
        // Unlike getChildrenCount, this has no guard for a null group list.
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
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // Group rows use list_group_setting, a separate layout from the children's
            // list_child_setting, but are filled the same way.
            v = inflater.inflate(R.layout.list_group_setting, null);
        }

        TextView title = (TextView) v.findViewById(R.id.txtTitle);
        TextView description = (TextView) v.findViewById(R.id.txtDesciption);
        ImageView img = (ImageView) v.findViewById(R.id.imgRow);

        title.setTypeface(typeface, Typeface.BOLD);
        description.setTypeface(typeface);

        title.setText(getSettingGroup(groupPosition).getTitle());
        description.setText(getSettingGroup(groupPosition).getDescription());

        // values below 100 are color indexes, larger ones are drawable resources
        int imageId = getSettingGroup(groupPosition).getImageId();
        // Uses the same index-to-color mapping as the child rows. Editing one switch without the
        // other makes a group and its children show different circles for the same id.
        if (imageId < 100) {
            Drawable circleDrawable;
            CircleIconFactory circleIcon = new CircleIconFactory(context);

            switch (imageId) {
                case 0:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.red_primary_dark));
                    break;
                case 1:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.green_primary_dark));
                    break;
                case 2:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.blue_primary_dark));
                    break;
                case 3:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.orange_primary_dark));
                    break;
                case 4:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.purple_primary_dark));
                    break;
                case 5:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.indigo_primary_dark));
                    break;
                case 6:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.teal_primary_dark));
                    break;
                case 7:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.brown_primary_dark));
                    break;
                case 8:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.grey_primary_dark));
                    break;
                case 9:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.blue_grey_primary_dark));
                    break;
                case 10:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.light_green_primary_dark));
                    break;
                case 11:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.deep_orange_primary_dark));
                    break;
                case 12:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.deep_purple_primary_dark));
                    break;
                case 13:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.pink_primary_dark));
                    break;
                case 14:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.black_primary_dark));
                    break;
                default:
                    circleDrawable = circleIcon.createCircleDrawable(context.getResources().getColor(R.color.black_primary_dark));
                    break;
            }
            img.setImageDrawable(circleDrawable);
        } else {
            img.setImageResource(getSettingGroup(groupPosition).getImageId());
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, so stable ids are reported as false.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
