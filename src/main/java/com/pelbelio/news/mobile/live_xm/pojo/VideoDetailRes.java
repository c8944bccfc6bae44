package com.pelbelio.news.mobile.live_xm.pojo;

/** One video's detail. */
public class VideoDetailRes {
    public VideoItem videoItem;
}
