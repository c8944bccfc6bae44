package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A flipping advert row. */
public class AdvertisFlipperBinder extends NewsItem0Binder {
}
