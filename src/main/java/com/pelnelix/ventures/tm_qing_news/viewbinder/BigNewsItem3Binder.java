package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A big-image style news item with several images: an image row. */
public class BigNewsItem3Binder extends NewsItem3Binder {
}
