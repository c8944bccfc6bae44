package com.pelnelix.ventures.tm_qing_news.pojo;

/** A choice of a selection dialog. */
public class SelectBean {
    public String content;
    public boolean isSelect;
}
