package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The app's own name and icon (shown as the author of site videos) and the autoplay setting. */
public class AppInfoUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Drawable getAppBitmap(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static Drawable getBitmap(Context context) {
        return getAppBitmap(context);
    }

    /** Videos start by themselves unless the user turned it off ("video_auto_play" in the app's settings). */
    public static boolean getVideoAutoPlay(Context context) {
        return context.getSharedPreferences("live_xm_settings", Context.MODE_PRIVATE).getBoolean("video_auto_play", true);
    }
}
