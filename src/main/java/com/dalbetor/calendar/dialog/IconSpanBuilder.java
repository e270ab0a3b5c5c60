/*
 * Renders a drawer menu entry as a single bitmap, with the icon on the left and the upper-cased
 * title in white beside it. The bitmap is wrapped in a one-character span that a text view can
 * show. Menu items and the screen-type value are read once in the constructor. The typeface is
 * reloaded from the font settings on every createSpan call, so a changed font takes effect on the
 * next span.
 */
package com.dalbetor.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.dalbetor.calendar.model.DrawerItem;

import java.util.ArrayList;

public class IconSpanBuilder {
    private Activity activity;
    private Resources resources;
    private AppSettings prefs;
    private ArrayList items;
    private int sdkLevel;
    private FontSettings fontSettings;
    private Typeface typeface;

    public IconSpanBuilder(Activity activity) {

        this.activity = activity;
        this.resources = this.activity.getResources();

        prefs = new AppSettings(this.activity);
        items = prefs.getMenuItems();

        sdkLevel = prefs.getScreenType();

    }

    @SuppressLint({"Recycle", "DefaultLocale"})
    public SpannableStringBuilder createSpan(int position) {
        SpannableStringBuilder ssb = null;

        try {
            fontSettings = new FontSettings(this.activity);
            typeface = fontSettings.getTypeface();

            DrawerItem item = (DrawerItem) items.get(position);
            String label = item.getTitle().toUpperCase();
            int resId = item.getIconRes();

            // The scale comes from the screen width: 1080 pixels gives 1080 / 3 / 160 = 2.25, so
            // text is 49.5 pixels and the strip is 72 pixels high. A getScreenType value of 30 or
            // more fixes the scale at 1.
            float density = (float) (activity.getWindowManager().getDefaultDisplay().getWidth() / 3.0 / 160.0);
            if (sdkLevel >= 30) {
                density = 1;
            }

            Bitmap bmp = BitmapFactory.decodeStream(resources.openRawResource(resId));

            Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            paintText.setTextSize(22f * density);
            paintText.setTypeface(typeface);
            paintText.setColor(Color.WHITE);

            Rect rectText = new Rect();
            paintText.getTextBounds(label, 0, label.length(), rectText);

            int canvasHeight = (int) (32f * density);

            // Width is the square icon plus 10 scale units of padding plus the text's right edge.
            // At scale 2.25 with a 200-pixel label that is 72 + 22.5 + 200, truncated to 294.
            Bitmap bm = Bitmap.createBitmap((int) (canvasHeight + 10 * density + rectText.right), canvasHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bm);

            Paint paintIcon = new Paint();
            paintIcon.setDither(true);
            paintIcon.setFilterBitmap(true);

            Rect rectDst = new Rect(0, 0, canvasHeight, canvasHeight);
            Rect rectSrc = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, rectSrc, rectDst, paintIcon);

            // Text starts 5 units right of the icon. The baseline y = (height - (top + bottom)) /
            // 2 places the midpoint of the text bounds at half the height.
            canvas.drawText(label, 5 * density + canvasHeight, (canvasHeight - (rectText.top + rectText.bottom)) / 2, paintText);

            BitmapDrawable bd = new BitmapDrawable(resources, bm);
            bd.setBounds(0, 0, (int) (10 * density + canvasHeight + rectText.right), canvasHeight);
            ssb = new SpannableStringBuilder(" ");
            ssb.setSpan(new ImageSpan(bd, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception ex) {
            ex.printStackTrace();
            ssb = null;
        }

        return ssb;

    }

}
