package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A leader classification row. */
public class LeaderTitleBinder extends NewsItem0Binder {
}
