// Stand-in for the AdBuddiz SDK: its preferences; store nothing.
package com.purplebrain.adbuddiz.sdk.util.background;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public final class PreferenceStore {
    public static JSONArray getJsonArray(Context context, String key) throws JSONException {
        return new JSONArray();
    }

    public static void putString(Context context, String key, String value) {
    }
}
