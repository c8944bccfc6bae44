/*
 * Gson model of one navigation entry, made of a display name and a column string.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

public class NavPojo {
    @SerializedName("name")
    public String name;
    @SerializedName("column")
    public String column;
}
