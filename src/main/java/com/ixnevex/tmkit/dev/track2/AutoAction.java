/*
 * Holds one automatically recorded event, both as a row of auto_action_table and as a JSON object
 * keyed by the @SerializedName values, which match the column names. Alongside the event itself it
 * carries device, app and start details. deviceType is fixed at construction and has no column, so
 * it exists only in the JSON.
 */
package com.ixnevex.tmkit.dev.track2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class AutoAction {
    @Expose(deserialize = false, serialize = false)
    public int id;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("start_uuid")
    public String startUUID;
    @SerializedName("start_type")
    public String startType;
    @SerializedName("device_uuid")
    public String deviceUUID;
    @SerializedName("device_system_version")
    public String systemVersion;
    @SerializedName("device_brand")
    public String deviceBrand;
    @SerializedName("device_model")
    public String deviceModel;
    @SerializedName("device_resolution")
    public String deviceResolution;
    @SerializedName("device_tel_carrier")
    public String deviceTelCarrier;
    @SerializedName("device_network_type")
    public String deviceNetworkType;
    @SerializedName("app_channel")
    public String appChannel;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("user_code")
    public String userCode;
    @SerializedName("location")
    public String location;
    @SerializedName("coordinate")
    public String coordinate;
    @SerializedName("gaode_areacode")
    public String gaodeAreaCode;
    /**
     * Kept in the NOT NULL INTEGER create_time column, so an unset value is stored as 0 rather
     * than null.
     */
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("action_uuid")
    public String actionUUID;
    @SerializedName("action_type")
    public String actionType;
    @SerializedName("event_id")
    public String eventId;
    @SerializedName("event_label")
    public String eventLabel;
    @SerializedName("event_attributes")
    public String eventAttributesJson;
    /**
     * Primitive like createTime, so an unset state is stored and read back as 0.
     */
    @SerializedName("event_state")
    public int eventState;
    @SerializedName("duration")
    public String duration;
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("item_name")
    public String itemName;
    // 设备类型，默认Android，不用插库
    @SerializedName("device_type")
    public final String deviceType;


    /**
     * Sets deviceType, the only final field, on every construction, including objects rebuilt from
     * the table.
     */
    AutoAction() {
        deviceType = "Android";
    }
}
