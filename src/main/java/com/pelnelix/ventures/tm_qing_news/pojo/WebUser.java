/*
 * Groups user identity, contact and session fields as public Strings with no accessors, so any
 * holder can read or overwrite them.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** The user as handed to web pages. */
public class WebUser {
    public String member_id;
    public String member_code;
    public String member_name;
    public String member_nickname;
    public String member_real_name;
    public String head_pic;
    public String mobile;
    public String token;
    public String device_code;
    public String site_id;
}
