package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A rounded rectangle live item. */
public class FilletRectangleBinder extends NewsItem1Binder {
}
