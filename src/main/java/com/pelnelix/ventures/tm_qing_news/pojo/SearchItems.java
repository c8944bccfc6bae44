package com.pelnelix.ventures.tm_qing_news.pojo;

/** One result tab of the search. */
public class SearchItems {
    public String name;
    public String type;
    public String url;
}
