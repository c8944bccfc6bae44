package com.pelbelio.news.mobile.live_xm.pojo;

/** A WeChat mini program the page asks to open. */
public class WXAppResp {
    public String userName;
    public String path;
    public int type;
}
