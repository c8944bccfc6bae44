/*
 * Builds the shared banner plate with a null selection listener.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

/** A 3:4 banner plate. */
public class Banner3Bi4ViewBinder extends BannerFilletViewBinder {
    public Banner3Bi4ViewBinder() {
        super(null);
    }
}
