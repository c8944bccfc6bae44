package com.pelnelix.ventures.tm_qing_news.pojo;

public class SelectBean {
    public String name;
    public boolean select;
}
