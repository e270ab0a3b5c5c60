// Stand-in for the AdBuddiz SDK: its file store; stores nothing.
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and names give null, listings an empty list; writes are dropped.
 */
public final class FileStore {
    public static String read(Context context, String name) {
        return null;
    }

    public static void write(Context context, String name, String content) {
    }

    public static String getFileName(AdCreative creative) {
        return null;
    }

    public static List<File> listFiles(Context context, AdType type, boolean cached) {
        return new ArrayList<File>();
    }
}
