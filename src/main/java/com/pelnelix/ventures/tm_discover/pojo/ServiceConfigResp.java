/*
 * Maps plate_id and show_state from JSON, both kept as strings.
 */
package com.pelnelix.ventures.tm_discover.pojo;

import com.google.gson.annotations.SerializedName;

public class ServiceConfigResp {

    @SerializedName("plate_id")
    public String plantId;

    @SerializedName("show_state")
    public String showState;
}
