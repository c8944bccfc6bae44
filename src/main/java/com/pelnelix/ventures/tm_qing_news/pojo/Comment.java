/*
 * Plain public-field holder for one comment or reply; its numbers read 0 and its strings null when
 * unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** A comment or reply. */
public class Comment {
    public long commentId;
    public int likeId;
    public int likeCount;
    public String memberId;
    public String nickname;
    public String headPic;
    public String content;
    public String createTime;
    public int childCount;
}
