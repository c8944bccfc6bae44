package com.pelnelix.ventures.tm_qing_news.pojo;

/** Answer of getPublishMenu. */
public class PublishMenuRes {
    public MenuResp menuResp;
}
