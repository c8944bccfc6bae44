/*
 * Gson response that carries a code, a message and a plain list under "data", with none of the
 * paging counters.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResutlList<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public List<T> datas;

}
