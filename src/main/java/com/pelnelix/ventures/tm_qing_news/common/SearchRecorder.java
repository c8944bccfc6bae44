package com.pelnelix.ventures.tm_qing_news.common;

/** The news search history: newest first, no repeats, at most 10, kept in preferences (as the media search's). */
public class SearchRecorder extends com.ixnevex.matrixnum.utils.SearchRecorder {
    private static final SearchRecorder INSTANCE = new SearchRecorder();

    private SearchRecorder() {
        super("tm_qing_news_search", 10);
    }

    public static SearchRecorder getInstance() {
        return INSTANCE;
    }
}
