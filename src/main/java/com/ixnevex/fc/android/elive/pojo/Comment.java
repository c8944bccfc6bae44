/*
 * A plain data holder for one room comment: its id, author fields, text and two integer flags.
 */
package com.ixnevex.fc.android.elive.pojo;

/** A room comment. */
public class Comment {
    public String commentId;
    public String userName;
    public String userPortrait;
    public Long userId;
    public String content;
    public Integer isAdmin;
    public Integer status;
}
