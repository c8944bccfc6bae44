package com.pelnelix.ventures.tm_qing_news.pojo;

import java.io.Serializable;

/** An advert shown in a list. */
public class AdvertisResp implements Serializable {
    public int id;
    public String name;
    public String title;
    public String tag;
    public String resource_url;
    public String external_url;
    /** 0: open external_url as a page; otherwise open androidSrc with androidParam. */
    public int jumpType;
    public String androidSrc;
    public String androidParam;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getExternal_url() {
        return external_url;
    }
}
