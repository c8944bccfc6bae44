package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

/** The access codes the user entered for code-protected plates, kept per plate. */
public class AuthCodeUtils {
    private static final String SP = "tm_qing_news_auth_code";

    public static String getCode(Context context, int plateId) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString(String.valueOf(plateId), null);
    }

    public static void saveCode(Context context, int plateId, String code) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString(String.valueOf(plateId), code).apply();
    }
}
