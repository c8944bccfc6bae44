package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A news item with one image on the right. */
public class RightNewsItem1Binder extends NewsItem1Binder {
    public RightNewsItem1Binder() {
    }

    public RightNewsItem1Binder(boolean showTag) {
        super(showTag);
    }
}
