package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.callback.BannerSelectListener;

/** A banner plate whose page colours tint the head bar. */
public class BannerAngleGradientBinder extends BannerFilletViewBinder {
    public BannerAngleGradientBinder(BannerSelectListener selectListener) {
        super(selectListener);
    }
}
