/*
 * Builds the shared banner plate with a null selection listener.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A banner plate. */
public class BannerViewBinder extends BannerFilletViewBinder {
    public BannerViewBinder() {
        super(null);
    }
}
