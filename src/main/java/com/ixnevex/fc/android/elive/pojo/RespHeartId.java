package com.ixnevex.fc.android.elive.pojo;

/** The id of one watch session (heartbeats carry it). */
public class RespHeartId {
    public String requestId;
}
