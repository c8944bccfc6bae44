/*
 * Gson model for one point change record. changePoint is an int, and createTime is kept as the
 * string from the JSON.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

public class PointPojo {
    //  ID
    @SerializedName("id")
    public int id;
    //  标题
    @SerializedName("title")
    public String title;
    //  变更积分
    @SerializedName("change_point")
    public int changePoint;
    //  时间
    @SerializedName("create_time")
    public String createTime;
}
