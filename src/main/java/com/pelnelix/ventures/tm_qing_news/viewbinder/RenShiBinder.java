package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A personnel news item. */
public class RenShiBinder extends NewsItem1Binder {
}
