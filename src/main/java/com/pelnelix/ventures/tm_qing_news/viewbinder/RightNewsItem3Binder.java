package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A news item with its images on the right side style; several images show as a row. */
public class RightNewsItem3Binder extends NewsItem3Binder {
    public RightNewsItem3Binder() {
    }

    public RightNewsItem3Binder(boolean showTag) {
        super(showTag);
    }
}
