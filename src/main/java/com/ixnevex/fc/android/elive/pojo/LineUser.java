package com.ixnevex.fc.android.elive.pojo;

/** One user watching a room. */
public class LineUser {
    public String userHead;
    public Long userId;
    public String userName;
}
