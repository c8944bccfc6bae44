package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** A new image-text entry: who posts it and its blocks (type 1 text, 2 image, 3 video). */
public class ImageRequest {
    public String avatar;
    public String memberId;
    public int liveId;
    public String userName;
    public List<Content> contentList;

    public static class Content {
        public int type;
        public List<String> contentStr;
    }
}
