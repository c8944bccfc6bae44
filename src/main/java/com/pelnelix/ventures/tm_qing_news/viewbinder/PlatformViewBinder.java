package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A platform news item. */
public class PlatformViewBinder extends NewsItem1Binder {
}
