package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A service banner plate. */
public class ServiceBannerBinder extends BannerFilletViewBinder {
    public ServiceBannerBinder() {
        super(null);
    }
}
