package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

/** The title row of a service plate. */
public class DiscoverTitleBinder extends TitleRowBinder<DiscoverTitle> {

    @Override
    protected CharSequence title(DiscoverTitle item) {
        return item.typeName;
    }
}
