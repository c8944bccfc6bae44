/*
 * Holds a user's profile, token, device code and site id as public String fields, each null until
 * assigned.
 */
package com.pelnelix.ventures.tm_discover.pojo;

public class WebUser {

    public String member_id;

    public String member_nickname;

    public String member_name;

    public String member_real_name;

    public String member_code;

    public String mobile;

    public String head_pic;

    public String token;

    public String device_code;

    public String site_id;
}
