/*
 * Gson model holding a function name and an integer callback flag.
 */
package com.ixnevex.fc.usercenter.entity;

import com.google.gson.annotations.SerializedName;

public class ShapeJs {

    @SerializedName("functionName")
    public String functionName;

    @SerializedName("isCallback")
    public int isCallback;

}
