package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;

/** The title row above a plate's items. */
public class NewsTitleBinder extends TitleRowBinder<NewsTitle> {

    @Override
    protected CharSequence title(NewsTitle item) {
        return item.titleName;
    }
}
