/*
 * RecyclerView adapter that shows each EventInfo as a card with a date line and a note line. It
 * creates HolidayCardHolder objects, which call back into its clickListener. The date is formatted
 * by the calendar id read from AppSettings at construction. Id 3 applies a divide-by-16 rewrite,
 * id 1 converts to Arabic-Indic digits, and any other id shows the start time unchanged.
 */
package com.dalbetor.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbetor.calendar.callback.ModelSelectListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.EventInfo;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class HolidayCardAdapter extends RecyclerView.Adapter {
    ArrayList items;
    private Context context;
    private Typeface typeface;
    private FontSettings fontHelper;
    private AppSettings settings;
    private int digitMode;
    /**
     * Must be assigned before cards are created, because each holder attaches its click handler
     * only if this is non-null at that moment.
     */
    public ModelSelectListener clickListener = null;

    public HolidayCardAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.settings = new AppSettings(context);
        this.digitMode = settings.getCalendarId();
    }

    /**
     * Maps each character to an Arabic-Indic digit, so 12 becomes ١٢. Any non-digit character,
     * including a minus sign, makes parseInt throw.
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCardHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder dv, int i) {
        bindHolder((HolidayCardHolder)dv, i);
    }

    public void bindHolder(HolidayCardHolder holder, int i) {
        holder.dateText.setTypeface(typeface);
        holder.infoText.setTypeface(typeface);

        // The typeface is reloaded on every bind. The two calls above therefore use the previous
        // bind's value (null on the first bind), and the calls below apply the fresh one.
        fontHelper = new FontSettings(context);
        typeface = fontHelper.getTypeface();

        if(this.digitMode == 3) {
            int thedate = Integer.parseInt(((EventInfo)this.items.get(i)).getStartTime());
            // Example: a start time of 35 gives 35/16 = 2, then 2 + 35%16 = 5, shown as 5(k).
            // Values below 16 keep their value and are tagged (s).
            int sbrate = thedate/16;
            thedate = sbrate + (thedate % 16);
            String tag = sbrate == 0?"(s)":"(k)";
            holder.dateText.setText(String.valueOf(thedate) +  tag);
        } else if(this.digitMode == 1)
            holder.dateText.setText(this.toArabicDigits(((EventInfo)this.items.get(i)).getStartTime()));
        else
            holder.dateText.setText(((EventInfo)this.items.get(i)).getStartTime());
        
        holder.dateText.setTypeface(typeface);
        holder.infoText.setTypeface(typeface);

        String info = ((EventInfo)this.items.get(i)).getNote();

        holder.infoText.setText(info);
    }

    public HolidayCardHolder createCardHolder(ViewGroup viewGroup, int i) {
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_list_holiday, viewGroup, false);

        return new HolidayCardHolder(this, cardView);
    }

}
