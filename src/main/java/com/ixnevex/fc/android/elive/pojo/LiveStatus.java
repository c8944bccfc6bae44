package com.ixnevex.fc.android.elive.pojo;

/** A room's state (1 preview, 2 live, 3 ended). */
public class LiveStatus {
    public Integer status;
}
