package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A banner plate with a big title below. */
public class BannerOutBigTitleBinder extends BannerFilletViewBinder {
    public BannerOutBigTitleBinder() {
        super(null);
    }
}
