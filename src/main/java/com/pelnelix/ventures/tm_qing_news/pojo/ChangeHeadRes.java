package com.pelnelix.ventures.tm_qing_news.pojo;

/** Head colour of a channel page. */
public class ChangeHeadRes {
    public String startColor;
    public String lastColor;
    public int plateId;
}
