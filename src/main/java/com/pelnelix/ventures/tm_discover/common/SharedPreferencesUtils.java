/*
 * Static helpers that write and read String values in a named, app-private SharedPreferences file.
 * Each call opens the file by its name, so a read sees a write only when both calls use the same
 * configName.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存公共数据，用于展示读取
 *
 */

public class SharedPreferencesUtils {


    private static SharedPreferences.Editor getEditor(Context context,
                                                      String configName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                configName, Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    private static SharedPreferences getSharePreference(Context context,
                                                        String configName) {
        return context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }


    /**
     * 保存文件
     *
     * @param key
     * @param value
     */
    public static void putString(Context context, String configName, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context, configName);
        editor.putString(key, value);
        // apply() writes to disk in the background, but the new value is visible in memory at once
        // to a following getString.
        editor.apply();
    }

    public static String getString(Context context, String configName, String key) {
        // A missing key reads back as an empty string, not null.
        String defaultValue = "";
        SharedPreferences preferences = getSharePreference(context, configName);
        return preferences.getString(key, defaultValue);
    }


}
