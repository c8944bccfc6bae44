package com.pelbelio.news.mobile.live_xm.pojo;

/** A live H5 page's share data, as the page posts it (livenewsCallback) or casts it (miracast). */
public class LiveH5Info {
    public int newsId;
    public String title;
    public String intro;
    public String pic;
    public String url;
    public int isReprint;
    public int hideShare;
}
