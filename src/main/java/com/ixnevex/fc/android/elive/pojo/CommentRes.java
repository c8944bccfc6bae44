package com.ixnevex.fc.android.elive.pojo;

/** A posted comment. */
public class CommentRes {
    public Long commentId;
    public Integer status;
}
