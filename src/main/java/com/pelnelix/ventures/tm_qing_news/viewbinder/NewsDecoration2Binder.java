package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;

/** A divider row (8 dp) between plates. */
public class NewsDecoration2Binder extends DividerRowBinder<NewsDecoration2> {

    public NewsDecoration2Binder() {
        super(8);
    }
}
