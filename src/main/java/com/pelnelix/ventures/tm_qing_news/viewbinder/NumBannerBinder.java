package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.callback.BannerSelectListener;

/** A banner plate with a page number. */
public class NumBannerBinder extends BannerFilletViewBinder {
    public NumBannerBinder(BannerSelectListener selectListener) {
        super(selectListener);
    }
}
