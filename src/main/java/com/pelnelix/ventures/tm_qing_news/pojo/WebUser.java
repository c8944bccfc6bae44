package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * Public fields with no accessors; every field stays null until assigned.
 */
public class WebUser {

    public String device_code;
    public String member_code;
    public String token;
    public String member_id;
    public String site_id;
    public String mobile;
    public String member_name;
    public String member_real_name;
    public String member_nickname;
    public String head_pic;
}
