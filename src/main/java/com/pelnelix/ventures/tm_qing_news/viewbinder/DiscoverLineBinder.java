package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

/** A divider row (1 dp) between plates. */
public class DiscoverLineBinder extends DividerRowBinder<DiscoverTitle> {

    public DiscoverLineBinder() {
        super(1);
    }
}
