package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A topic or group the member has joined.
 */
public class JoinPojo {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("post_num")
    public int post_num;
}
