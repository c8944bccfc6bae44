package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.BaseResult;

/**
 * Response envelope whose "data" is one object.
 */
public class BaseData<T> extends BaseResult {
    @SerializedName("data")
    public T data;
}
