/*
 * Maps the response's data object onto dataBean, whose weather field holds the parsed Weather.
 */
package com.pelnelix.ventures.tm_discover.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Response of getWeather.
 */
public class TMWeather extends BaseResult {
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        public Weather weather;
    }
}
