/*
 * Builds and shows a short toast, centred vertically, with an icon and a message, styled with the
 * app's primary colour and the user's chosen typeface. The constructor does all the work: init
 * loads the settings and then calls show. Creating an instance is what displays the toast, and
 * there is nothing else to call.
 */
package com.dalbetor.calendar.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetor.world.calendar.R;

public class CustomToast {

    private Activity activity;
    private String message;
    private int iconRes;

    private Resources resources;
    private AppSettings prefs;
    private int backgroundColor;
    private FontSettings fontSettings;
    private Typeface typeface;

    public CustomToast(Activity activity, String message, int iconRes) {

        init(activity, message, iconRes);

    }

    private void show() {
        // An empty message shows nothing at all; a null message would throw a NullPointerException
        // here.
        if (!message.equals("")) {

            LayoutInflater inflater = activity.getLayoutInflater();
            int layoutId = R.layout.custom_toast;
            ViewGroup vg = (ViewGroup) activity.findViewById(R.id.toast_layout_root);
            View layout = null;

            layout = inflater.inflate(layoutId, vg);

            LinearLayout ll = (LinearLayout) layout.findViewById(R.id.toast_layout_root);
            // backgroundColor holds a colour resource id from AppSettings, so it is resolved
            // through Resources rather than used as a colour value.
            ll.setBackgroundColor(resources.getColor(backgroundColor));

            ImageView img = null;

            img = (ImageView) layout.findViewById(R.id.imgToastIcon);

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(message);
            text.setTypeface(typeface);

            img.setImageResource(iconRes);

            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        }
    }

    private void init(Activity activity, String message, int iconRes) {

        this.activity = activity;
        this.message = message;
        this.iconRes = iconRes;

        resources = this.activity.getResources();
        prefs = new AppSettings(this.activity);
        backgroundColor = prefs.getPrimaryColor();

        fontSettings = new FontSettings(this.activity);
        typeface = fontSettings.getTypeface();

        // Must stay last, because show reads every field set above.
        show();

    }


}
