package com.pelnelix.ventures.tm_qing_news.db;

/** A news item the user has opened. */
public class History {
    public long newsId;
    public long time;

    public History(long newsId, long time) {
        this.newsId = newsId;
        this.time = time;
    }
}
