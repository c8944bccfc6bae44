/*
 * Gson response that adds a paged result, read from "data", to the inherited code and message.
 */
package com.ixnevex.community.bean;

import com.google.gson.annotations.SerializedName;

public class BasePerPageResp<T> extends BaseResult{

    @SerializedName("data")
    public PrePagePojo<T> circleResp;

}
