/*
 * Public-field holder for a hot comment and the news item it belongs to; children holds further
 * HotComment objects, so replies nest as a tree of the same type.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** A hot comment with its replies. */
public class HotComment {
    public int commentId;
    public int informationId;
    public int likeId;
    public int likeCount;
    public int type;
    public String commentContent;
    public String memberNickname;
    public String headPic;
    public String informationTitle;
    public String intro;
    public String h5Url;
    public String thumbnail;
    public List<HotComment> children;
}
