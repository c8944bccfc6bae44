package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A leader item. */
public class LeaderBinder extends NewsItem1Binder {
}
