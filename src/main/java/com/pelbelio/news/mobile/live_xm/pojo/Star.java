package com.pelbelio.news.mobile.live_xm.pojo;

/** The nav config's paramStr of a video detail, also stored with a favorite. */
public class Star {
    public int videoId;
    public int themeId;
}
