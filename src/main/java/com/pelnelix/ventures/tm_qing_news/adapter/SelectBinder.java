package com.pelnelix.ventures.tm_qing_news.adapter;

import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverViewBinder;

/** A plate shown as its title and its items (see DiscoverViewBinder). */
public class SelectBinder extends DiscoverViewBinder {
}
