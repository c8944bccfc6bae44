package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** The users watching a room. */
public class LineUserWrap {
    public List<LineUser> userList;
    public Integer onlineNum;
}
