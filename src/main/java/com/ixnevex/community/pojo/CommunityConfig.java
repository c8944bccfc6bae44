/*
 * Response carrying community settings as a list of key/value string pairs under the JSON key
 * data, in addition to what BaseResult holds.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.BaseResult;

import java.util.List;

/**
 * 社区配置
 */

public class CommunityConfig extends BaseResult {
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
    }
}
