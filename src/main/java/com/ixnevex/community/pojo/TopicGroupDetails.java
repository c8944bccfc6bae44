/*
 * Gson fills these fields from the keys named in their annotations; the class is Serializable so
 * it can be put into an intent.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Header of a topic or group detail page.
 */
public class TopicGroupDetails implements Serializable {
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
    @SerializedName("post_num")
    public int post_num;
    @SerializedName("scan_num")
    public int scan_num;
    @SerializedName("selected")
    public int selected;
}
