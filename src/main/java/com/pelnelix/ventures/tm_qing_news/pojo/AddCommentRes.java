package com.pelnelix.ventures.tm_qing_news.pojo;

/** Data of the answer to a new comment or like. */
public class AddCommentRes {
    public int commentId;
    public int likeId;
}
