/*
 * Gson-mapped topic record whose fields bind to the JSON keys in their annotations; because it is
 * Serializable, an instance can be put whole into an Intent or Bundle.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicPojo implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")

    public String name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("post_num")

    public int post_num;
    @SerializedName("scan_num")

    public int scan_num;
    @SerializedName("joined")
    public int joined;
    @SerializedName("selected")
    public int selected;

}
