package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** An image-text entry of a room's feed. */
public class TxtImgLive implements LiveInfoInterface {
    public Long id;
    public String action;
    public Integer updateStatus;
    public Integer imgCount;
    public List<Content> contentList;
    public String userName;
    public String createTime;

    /** A block: type 1 text, else images. */
    public static class Content {
        public Integer type;
        public List<String> contentList;
    }
}
