package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** An advert item with a big image. */
public class AdvertisBigBinder extends NewsItem1Binder {
}
