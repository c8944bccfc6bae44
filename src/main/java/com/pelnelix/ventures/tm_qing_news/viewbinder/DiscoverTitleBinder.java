package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** The title row of a service plate (see DiscoverDefaultTitleBinder). */
public class DiscoverTitleBinder extends DiscoverDefaultTitleBinder {
}
