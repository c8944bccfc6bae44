/*
 * Holds one tracked action, both as a row of action_table that ActionDao_Impl writes and reads and
 * as a JSON object keyed by the @SerializedName values.
 */
package com.ixnevex.tmkit.dev.track2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class Action {
    @Expose(deserialize = false, serialize = false)
    public int id;
    @Expose(deserialize = false, serialize = false)
    public long localDuration;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("device_uuid")
    public String deviceUUID;
    @SerializedName("device_system_version")
    public String systemVersion;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("user_code")
    public String userCode;
    @SerializedName("location")
    public String location;
    @SerializedName("coordinate")
    public String coordinate;
    @SerializedName("action_type")
    public String actionType;
    @SerializedName("action_time")
    public long actionTime;
    @SerializedName("action_uuid")
    public String actionUUID;
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("item_type")
    public String itemType;
    /**
     * Has no column in action_table, so it appears only in the JSON and is null on objects read
     * back from the table.
     */
    @SerializedName("action_duration")
    public String actionDuration;

    //设备类型，不用插库
    @SerializedName("device_type")
    public final String deviceType;

    /**
     * deviceType is final and set here on every construction, including the objects rebuilt by
     * queryByTime.
     */
    Action() {
        deviceType = "android";
    }
}
