/*
 * Wraps one private SharedPreferences file to store and read string values by key. Saves use apply
 * and are written asynchronously, and a missing key reads back as an empty string rather than
 * null.
 */
package org.quavetor.app.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public static final String CONFIG_KEY = "config_key";
    private static final String SP_NAME = "disclose_config";
    private SharedPreferences preferences;
    private Context mContext;

    public SharedPreferencesUtils(Context context) {
        mContext = context;
        preferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
