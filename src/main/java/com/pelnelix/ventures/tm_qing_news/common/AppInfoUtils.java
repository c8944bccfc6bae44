package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

public class AppInfoUtils {
    /** Whether list videos play by themselves (the user's setting; on by default). */
    public static boolean getVideoAutoPlay(Context context) {
        return context.getSharedPreferences("tm_qing_news_settings", Context.MODE_PRIVATE).getBoolean("video_auto_play", true);
    }
}
