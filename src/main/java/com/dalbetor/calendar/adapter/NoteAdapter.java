/*
 * Shows CountdownInfo items as numbered note rows in list_note, coloring each note by a 0–14 level
 * and marking done notes with a badge and struck-through text. Each row's edit and delete buttons
 * get a NoteEditListener or NoteDeleteListener bound to that row's position. A click returns
 * through notifyItemChanged to the one public listener field with the position and the button id.
 * showTools shows or hides the buttons' tool bar for all rows, and a change takes effect as rows
 * are bound again.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetor.calendar.callback.IndexChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.CountdownInfo;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class NoteAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    private Typeface typeface;
    private FontSettings fontHelper;
    private AppSettings preferences;

    /**
     * Receives edit and delete clicks; while it is null, clicks are ignored.
     */
    public IndexChangeListener listener = null;
    private boolean showTools;

    public NoteAdapter(Context context, ArrayList items, boolean showTools) {
        preferences = new AppSettings(context);
        fontHelper = new FontSettings(context);
        typeface = fontHelper.getTypeface();

        this.items = items;
        this.context = context;
        this.showTools = showTools;
    }

    /**
     * Returns a color resource id, not a color value. Level 0 and any level outside 1..14 keep the
     * black default; for example, level 6 gives orange_primary_dark.
     */
    private int colorForLevel(int level) {
        int color = R.color.black_primary_dark;
        switch (level) {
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
        }
        return color;
    }

    /**
     * Called by the row click listeners with the row position and the clicked button's view id,
     * which lets one callback tell edit from delete.
     */
    public void notifyItemChanged(int position, int id) {
        if (listener != null) {
            listener.onIndexChanged(position, id);
        }
    }

    public void setShowTools(boolean showTools) {
        this.showTools = showTools;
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
            convertView = inflater.inflate(R.layout.list_note, null);
        }
        TextView txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
        TextView txtNote = (TextView) convertView.findViewById(R.id.txtNote);
        LinearLayout linTool = (LinearLayout) convertView.findViewById(R.id.linTool);

        if (showTools) {
            linTool.setVisibility(View.VISIBLE);
        } else {
            linTool.setVisibility(View.GONE);
        }

        ImageButton editButton = (ImageButton) convertView.findViewById(R.id.btnEditList);
        ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.btnDeleteList);

        // New listeners are attached on every bind, so a recycled row reports the position it
        // shows now rather than the one it was created for.
        editButton.setOnClickListener(new NoteEditListener(this, position));
        deleteButton.setOnClickListener(new NoteDeleteListener(this, position));

        String note = ((CountdownInfo) items.get(position)).getName();
        // The item's count is used as the color level and its limit as the done state: 0 means
        // open, and any other value means done.
        int color = ((CountdownInfo) items.get(position)).getCount();
        int checkStatus = ((CountdownInfo) items.get(position)).getLimit();

        int resColor = context.getResources().getColor(colorForLevel(color));

        txtNumber.setTypeface(typeface, Typeface.BOLD);
        txtNote.setTypeface(typeface, Typeface.NORMAL);

        // Open notes set the paint flags to anti-alias only, which also clears a strike-through
        // left on a recycled row; done notes add the strike-through to the flags already present.
        if (checkStatus == 0) {
            txtNumber.setBackgroundResource(preferences.getCircleDrawable());
            txtNumber.setTextColor(Color.WHITE);
            txtNote.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        } else {
            txtNumber.setBackgroundResource(R.drawable.btn_done_black);
            txtNumber.setTextColor(resColor);

            int flags = txtNote.getPaintFlags();
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
            txtNote.setPaintFlags(flags);
        }

        // Row numbers are 1-based, so position 0 shows "1".
        txtNumber.setText(String.valueOf(position + 1));
        txtNote.setText(note);
        txtNote.setTextColor(resColor);

        return convertView;
    }
}
