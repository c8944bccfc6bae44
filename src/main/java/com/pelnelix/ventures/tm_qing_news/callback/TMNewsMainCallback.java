package com.pelnelix.ventures.tm_qing_news.callback;

/** Implemented by the news home fragments; their plate pages call it. */
public interface TMNewsMainCallback {
    void scrollItem(int position, boolean smooth);

    void refreshTitle(String menuTitle);

    boolean onBackPress();
}
