package com.pelnelix.ventures.qrcode.utils;

import android.content.Context;

/** Opens news from a scanned page, through the news part's navigation. */
public class NavigateUtils {
    /** A gallery; the page's photo index is not kept (the gallery opens at its first photo). */
    public static void navigate2Pic(Context context, int informationId, int index) {
        com.pelnelix.ventures.tm_qing_news.common.NavigateUtils.navigate2Pic(context, informationId, 1, null);
    }

    public static void navigate2Video(Context context, int informationId) {
        com.pelnelix.ventures.tm_qing_news.common.NavigateUtils.navigate2Video(context, informationId);
    }
}
