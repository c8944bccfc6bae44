package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

/** Remembers the external pages the user opened from news items (for the user centre's footprints). */
public class FootprintUtils {
    public static void addExtUrlFootprint(Context context, int informationId, String appId, String url) {
        context.getSharedPreferences("tm_qing_news_footprint", Context.MODE_PRIVATE).edit()
                .putString(appId + ":" + informationId, url).apply();
    }
}
