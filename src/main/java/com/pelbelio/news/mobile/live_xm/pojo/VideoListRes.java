/*
 * Wraps one page of videos with the total page count under page.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** A page of videos. */
public class VideoListRes {
    public Page page;

    public static class Page {
        public List<VideoItem> list;
        public int totalPage;
    }
}
