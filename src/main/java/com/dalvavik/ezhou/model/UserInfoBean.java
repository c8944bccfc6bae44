package com.dalvavik.ezhou.model;

/**
 * The user the page logged in (appEnter JSON).
 */
public class UserInfoBean {
    private String token;
    private String phone;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }
}
