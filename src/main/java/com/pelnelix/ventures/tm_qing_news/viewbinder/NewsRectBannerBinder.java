package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A banner-style news item. */
public class NewsRectBannerBinder extends NewsItem1Binder {
}
