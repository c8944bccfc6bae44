package com.pelbelio.news.mobile.live_xm.pojo;

/** The signed-in user as getTMUser() hands it to the page. */
public class WebUser {
    public String head_pic;
    public String member_code;
    public String member_id;
    public String member_name;
    public String member_nickname;
    public String member_real_name;
    public String mobile;
    public String token;
    public String device_code;
}
