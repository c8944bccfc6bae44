package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.ixnevex.community.ui.web.Star;

/** Remembers the external pages the user opened from news items (for the user centre's footprints). */
public class FootprintUtils {
    /** Remembers a read article (type 1 news, 2 topic news). */
    public static void addNewsFootprint(Star star, int type, Context context, int informationId, String title, String desc) {
        add(context, "news", type, informationId, title);
    }

    /** Remembers a viewed gallery. */
    public static void addPicFootprint(Star star, int type, Context context, int informationId, String title, String desc) {
        add(context, "pic", type, informationId, title);
    }

    private static void add(Context context, String kind, int type, int informationId, String title) {
        context.getSharedPreferences("tm_qing_news_footprint", Context.MODE_PRIVATE).edit()
                .putString(kind + ":" + type + ":" + informationId, title).apply();
    }

    public static void addExtUrlFootprint(Context context, int informationId, String appId, String url) {
        context.getSharedPreferences("tm_qing_news_footprint", Context.MODE_PRIVATE).edit()
                .putString(appId + ":" + informationId, url).apply();
    }
}
