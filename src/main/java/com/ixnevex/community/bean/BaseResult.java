/*
 * Gson-mapped status fields for server responses: a numeric code and its message text.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResult {
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;
}
