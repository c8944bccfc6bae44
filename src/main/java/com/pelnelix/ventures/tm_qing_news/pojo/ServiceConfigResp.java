package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/** The json_parameter of a service page: its plate, as a string. */
public class ServiceConfigResp {
    @SerializedName("plate_id")
    public String plantId;
}
