/*
 * Holds a signed-in user's profile fields and token as plain strings; with no @SerializedName,
 * Gson maps them by field name.
 */
package com.ixnevex.community.bean;

public class WebUser {
    public String device_code;
    public String head_pic;
    public String member_code;
    public String member_id;
    public String member_name;
    public String member_nickname;
    public String member_real_name;
    public String mobile;
    public String token;
}
