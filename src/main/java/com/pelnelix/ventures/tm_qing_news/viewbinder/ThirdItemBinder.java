package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A three-image news item. */
public class ThirdItemBinder extends NewsItem3Binder {
}
