package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A card news video item. */
public class CardNewsVideoItemBinder extends CardNewsItem1Binder {
}
