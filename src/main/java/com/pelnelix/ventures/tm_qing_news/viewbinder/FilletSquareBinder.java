package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A rounded square live item. */
public class FilletSquareBinder extends NewsItem1Binder {
}
