/*
 * Banner entry parsed by Gson. Each field binds to the snake_case JSON key in its SerializedName,
 * so renaming a Java field keeps the JSON format, but changing an annotation changes which key is
 * read. Missing keys leave ints at 0 and Strings null.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

public class BannerPojo {
    @SerializedName("banner_id")
    public int bannerId;  //ID
    @SerializedName("banner_title")
    public String bannerTitle;
    @SerializedName("banner_url")
    public String bannerUrl;
    @SerializedName("banner_img")
    public String bannerImg;
    @SerializedName("sort")
    public int sort;
    @SerializedName("status")
    public int status;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("state_time")
    public String stateTime;
    @SerializedName("state")
    public int state;
    @SerializedName("content_type")
    public int contentType;
    @SerializedName("relation_id")
    public int relationId;
    @SerializedName("relation_type")
    public int relationType;
    @SerializedName("banner_style")
    public String bannerStyle;
}
