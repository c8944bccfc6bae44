/*
 * Nests the current weather as data, then weather, then nowWeather; any level may be null, so
 * reading temperature needs a check at each step.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/** The weather of a city. */
public class TMWeather {
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        public Weather weather;
    }

    public static class Weather {
        public NowWeather nowWeather;
    }

    public static class NowWeather {
        public String weather;
        public String temperature;
    }
}
