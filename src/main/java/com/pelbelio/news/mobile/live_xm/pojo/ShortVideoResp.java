package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** A page of short videos. */
public class ShortVideoResp {
    public List<VideoItem> videoItemList;
}
