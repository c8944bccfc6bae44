/*
 * Carries a secondary site's URL, config file, site code and SaaS URL. Gson reads it from JSON,
 * and as a Parcelable it can be passed between Android components.
 */
package com.ixnevex.fc.android.sdk.navi.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**js 配置文件
 *
 */
data class SecondConfig(@SerializedName("url")
                        var initUrl: String?,
                        @SerializedName("config_file")
                        var configFile: String?,
                        @SerializedName("site_code")
                        var siteCode: String?,
                        @SerializedName("saas_url")
                        var saasUrl: String?) : Parcelable {
    /**
     * Reads the four strings in the same order writeToParcel writes them; reordering either side
     * would swap fields when the object is rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initUrl)
        parcel.writeString(configFile)
        parcel.writeString(siteCode)
        parcel.writeString(saasUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR, as Android requires for rebuilding instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SecondConfig> {
        override fun createFromParcel(parcel: Parcel): SecondConfig {
            return SecondConfig(parcel)
        }

        override fun newArray(size: Int): Array<SecondConfig?> {
            return arrayOfNulls(size)
        }
    }
}
