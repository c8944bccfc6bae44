package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A banner plate with a border. */
public class BannerBorderViewBinder extends BannerFilletViewBinder {
    public BannerBorderViewBinder() {
        super(null);
    }
}
