package com.pelbelio.news.mobile.live_xm.pojo;

/** The goods a video shows in its floating card. */
public class GoodInfo {
    public String name;
    public String price;
    public String img;
    public String externalUrl;
}
