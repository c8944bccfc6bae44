package com.pelnelix.ventures.tm_qing_news.pojo;

public class ServiceConfigResp {
    public String plantId;
}
