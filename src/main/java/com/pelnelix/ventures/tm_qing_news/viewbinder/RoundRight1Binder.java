package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A rounded news item with its image on the right. */
public class RoundRight1Binder extends RoundLeft1Binder {
    public RoundRight1Binder() {
    }

    public RoundRight1Binder(boolean showTag) {
        super(showTag);
    }
}
