package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** A page of a live's image-text feed. */
public class PicLivePage {
    public List<GraphicInfo> list;
    public int totalPage;
}
