package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A recommended item without an image. */
public class Recommend0Binder extends Recommend1Binder {
}
