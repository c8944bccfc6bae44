package com.ixnevex.fc.android.elive.pojo;

/** A room of the swipe list. */
public class SimpleLiveRoom {
    public Long roomId;
    public String liveCover;
}
