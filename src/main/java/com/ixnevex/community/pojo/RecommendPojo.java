/*
 * Gson model for one recommended entry, with name, intro, counts and two int flags, selected and
 * joined. A missing JSON key leaves any of these ints at 0.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

public class RecommendPojo {
    //ID
    @SerializedName("id")
    public int id;
    //名称
    @SerializedName("name")
    public String name;
    //简介
    @SerializedName("intro")
    public String intro;
    //是否选中
    @SerializedName("selected")
    public int selected;
    //是否加入
    @SerializedName("joined")
    public int joined;
    //帖子数量
    @SerializedName("post_num")
    public int post_num;
    //浏览数量
    @SerializedName("scan_num")
    public int scan_num;
}
