package com.pelnelix.ventures.tm_qing_news.callback;

/** Told the theme colours of the banner pages around the current scroll position. */
public interface BannerSelectListener {
    void onSelected(String color, String nextColor, float offset);
}
