package com.ixnevex.fc.android.sdk.navi.pojo;

import com.google.gson.annotations.SerializedName;

/** The newest version the server offers. */
public class RepCheckUpdate {
    @SerializedName("id")
    public Integer id;

    @SerializedName("version")
    public String version;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("update_url")
    public String updateUrl;

    /** 1: show every time, 2: at most once a day. */
    @SerializedName("update_type")
    public Integer updateType;

    /** 1: the update is forced, 2: no dialog. */
    @SerializedName("is_force")
    public Integer isForce;

    public Integer isForce() {
        return isForce;
    }
}
