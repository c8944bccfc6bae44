package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A big-image news video item. */
public class BigNewsVideoItem1Binder extends BigNewsItem1Binder {
}
