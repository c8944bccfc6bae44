/*
 * Stores the signed-in user's token, phone and id in a private SharedPreferences file and reads
 * them back through the app context of utilcode's Utils. setUserInfo writes all three in one edit
 * and clearUserInfo wipes the file. The getters therefore answer an empty string before a sign-in
 * and after a clear.
 */
package com.dalvavik.ezhou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.dalvavik.ezhou.model.UserInfoBean;

/**
 * The logged-in user the page handed over (appEnter), kept until appLogout.
 */
public class UserUtils {
    private static final String NAME = "ezhou_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null field is stored as an absent key, so its getter answers "" afterwards.
     */
    public static void setUserInfo(Activity activity, UserInfoBean user) {
        prefs(activity).edit()
                .putString("token", user.getToken())
                .putString("phone", user.getPhone())
                .putString("userId", user.getUserId())
                .apply();
    }

    public static void clearUserInfo(Activity activity) {
        // clear removes every key in this file, not only the three written by setUserInfo.
        prefs(activity).edit().clear().apply();
    }

    public static String getAuthToken() {
        return prefs(Utils.getApp()).getString("token", "");
    }

    public static String getPhone() {
        return prefs(Utils.getApp()).getString("phone", "");
    }

    public static String getUserId() {
        return prefs(Utils.getApp()).getString("userId", "");
    }
}
