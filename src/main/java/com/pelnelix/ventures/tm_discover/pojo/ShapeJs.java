/*
 * JSON model for a call request: a function name plus an int callback flag.
 */
package com.pelnelix.ventures.tm_discover.pojo;

import com.google.gson.annotations.SerializedName;

public class ShapeJs {

    /**
     * functionName : qiandao(2,1,分享内容)
     * isCallback : 1
     */

    @SerializedName("functionName")
    public String functionName;
    @SerializedName("isCallback")
    public int isCallback;
}
