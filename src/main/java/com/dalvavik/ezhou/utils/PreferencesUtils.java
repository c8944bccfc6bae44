/*
 * Reads and writes boolean flags in one private SharedPreferences file named by NAME, with the
 * Context supplied by each caller.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;

public class PreferencesUtils {
    private static final String NAME = "ezhou_preferences";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, yet a getBoolean right after already sees the
        // new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
