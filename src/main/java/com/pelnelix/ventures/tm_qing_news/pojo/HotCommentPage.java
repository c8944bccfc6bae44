package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** One page of hot comments of a day, with the day's total. */
public class HotCommentPage {
    public List<HotComment> data;
    public int total;
}
