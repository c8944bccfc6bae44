package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A think-tank news item. */
public class ZhengKuBinder extends NewsItem1Binder {
}
