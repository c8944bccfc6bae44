package com.ixnevex.fc.android.elive.pojo;

/** A recommended live room. */
public class LiveRoom {
    public Long id;
    public String liveCover;
    public String name;
    public Integer status;
}
