package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A banner plate with title and logo below. */
public class BannerOutTitleLogoBinder extends BannerFilletViewBinder {
    public BannerOutTitleLogoBinder() {
        super(null);
    }
}
