/*
 * Turns the saved FontSelected preference into a regular Typeface, read from the app's assets or
 * from a file path, and pairs it with the platform default bold face. The constructor does all the
 * work, and the getters return its choices.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import app.calendar2.PrefStore;

import com.dalbetor.world.calendar.R;

public class FontSettings {

    private Typeface typeface;
    private Typeface boldTypeface;

    public FontSettings(Context context) {

        PrefStore prefStore;

        prefStore = new PrefStore(context);

        String fontSelected = prefStore.getString("FontSelected", "");

        Typeface defaultTypeface = Typeface.DEFAULT;
        Typeface defaultBoldTypeface = Typeface.DEFAULT_BOLD;
        try {

            // A short value equal to the localized system caption means the system font, just as
            // an empty value does.
            if (fontSelected.length() < 8) {
                String defaultFont = context.getString(R.string.caption_system);

                if (fontSelected.equals(defaultFont)) {
                    fontSelected = "";
                }
            }

            if (!fontSelected.equals("")) {

                // A value such as Assets/fonts/name.ttf becomes fonts/name.ttf and is read through
                // the asset manager; any other value is treated as a file-system path.
                if (fontSelected.substring(0, 13).equals("Assets/fonts/")) {
                    Log.i(fontSelected, fontSelected);
                    defaultTypeface = Typeface.createFromAsset(context.getAssets(), fontSelected.replace("Assets/", ""));

                } else {
                    defaultTypeface = Typeface.createFromFile(fontSelected);

                }

            }

        } catch (Exception ex) {
            // Any failure, such as a missing asset or file, falls back to the platform default
            // face.
            defaultTypeface = Typeface.DEFAULT;
            ex.printStackTrace();
        }

        setTypeface(defaultTypeface);
        // The bold face is always the platform default, whatever font was chosen.
        setBoldTypeface(defaultBoldTypeface);

    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }
}
