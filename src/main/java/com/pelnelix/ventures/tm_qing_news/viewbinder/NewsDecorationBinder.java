package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;

/** A divider row (1 dp) between plates. */
public class NewsDecorationBinder extends DividerRowBinder<NewsDecoration> {

    public NewsDecorationBinder() {
        super(1);
    }
}
