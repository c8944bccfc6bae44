package com.pelbelio.news.mobile.live_xm.pojo;

/** The nav config's paramStr for an H5 live page. */
public class Live {
    public String h5Url;
    public int liveId;
}
