package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A plate shown as its title and its items (see DiscoverViewBinder). */
public class UpFlipperBinder extends DiscoverViewBinder {
}
