/*
 * Plain data holder for the signed-in member. Gson fills and writes it through its fields, so the
 * field names are the JSON keys, underscores included. Implementing Serializable lets the whole
 * object travel in an Intent or Bundle. Every field has a getter, but deleted alone has no setter,
 * so only deserialization fills it.
 */
package com.ixnevex.fc.android.sdk.core.user;

import java.io.Serializable;

/** The signed-in member as the app keeps it (saved as JSON by {@link UserManager}). */
public class User implements Serializable {
    private String id;
    private String name;
    private String portrait;
    /**
     * PointUtils.handleUpload reads this token and sends it with each point upload.
     */
    private String token;
    private String code;
    private String mobile;
    private String realName;
    private String sex;
    private String siteCode;
    private String email;
    /**
     * These ints read 0 when the JSON lacks their key, because Gson leaves the Java default in
     * place.
     */
    private int point;
    private int status;
    private int deleted;
    private String siteId;
    /**
     * The leading underscore makes the JSON key _certification. is_certification and
     * get_certification both return this one value.
     */
    private int _certification;
    private String idcard_number;
    private String access_key;

    /**
     * UserManager.getUser returns this object, or null when no one is signed in, so callers check
     * for null before using any getter.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /** 1 when the user's real name is certified. */
    public int is_certification() {
        return _certification;
    }

    public int get_certification() {
        return _certification;
    }

    public void set_certification(int _certification) {
        this._certification = _certification;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public int getDeleted() {
        return deleted;
    }
}
