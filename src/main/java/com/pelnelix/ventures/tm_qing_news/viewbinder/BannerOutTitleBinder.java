package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A banner plate with its title below. */
public class BannerOutTitleBinder extends BannerFilletViewBinder {
    public BannerOutTitleBinder() {
        super(null);
    }
}
