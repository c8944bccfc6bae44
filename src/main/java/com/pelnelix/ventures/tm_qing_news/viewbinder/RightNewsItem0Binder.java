package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A news item with its image on the right; without an image it shows as a text row. */
public class RightNewsItem0Binder extends NewsItem0Binder {
    public RightNewsItem0Binder() {
    }

    public RightNewsItem0Binder(boolean showTag) {
        super(showTag);
    }
}
