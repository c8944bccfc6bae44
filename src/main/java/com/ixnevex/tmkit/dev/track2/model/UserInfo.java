/*
 * Describes one user's profile as a plain object mapped by Gson. Each field's SerializedName gives
 * the snake_case JSON key it is read from and written to.
 */
package com.ixnevex.tmkit.dev.track2.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("user_code")
    public String userCode;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("real_name")
    public String realName;
    /**
     * sex and age are ints, so a JSON object without these keys leaves them at 0 rather than null.
     */
    @SerializedName("sex")
    public int sex;
    @SerializedName("age")
    public int age;
    @SerializedName("tel")
    public String tel; // 固定电话
    @SerializedName("mobile")
    public String mobile; // 移动电话
    @SerializedName("email")
    public String email; // 邮箱
    @SerializedName("head_pic")
    public String headPic; // 头像
    @SerializedName("extend")
    public String extend; // 用户扩展
    @SerializedName("status")
    public String status; // 状态
    @SerializedName("deleted")
    public String deleted; // 是否删除
    @SerializedName("tag")
    public String tag; // 用户标签
    @SerializedName("origin")
    public String origin; //用户来源
    /**
     * Named otherJson in Java but mapped to the JSON key other.
     */
    @SerializedName("other")
    public String otherJson; // 自定义字段
    @SerializedName("create_time")
    public String createTime;
}
