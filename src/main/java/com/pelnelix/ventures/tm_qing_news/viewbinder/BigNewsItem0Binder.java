package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A big-image style news item that has no image: a text row. */
public class BigNewsItem0Binder extends NewsItem0Binder {
}
