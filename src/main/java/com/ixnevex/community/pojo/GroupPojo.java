package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A community group as listed, picked or handed to the composers.
 */
public class GroupPojo implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("intro")
    public String intro;
    @SerializedName("joined")
    public int joined;
    @SerializedName("user_num")
    public int user_num;
}
