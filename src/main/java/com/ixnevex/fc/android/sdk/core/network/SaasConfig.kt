package com.ixnevex.fc.android.sdk.core.network

import com.google.gson.annotations.SerializedName

/** The "saas_config" part of the app config: store pages and the reading/watching point rules. */
class SaasConfig {
    @SerializedName("base_config")
    var baseConfig: BaseConfig? = null

    /** Point rule per kind ([PointUtils.video], [PointUtils.community], [PointUtils.list], [PointUtils.live]). */
    @SerializedName("point_config")
    var pointConfig: Map<String, PointRule>? = null

    class BaseConfig {
        @SerializedName("store_h5_url")
        var storeH5Url: String? = null

        @SerializedName("store_back_url")
        var storeBackUrl: String? = null
    }

    /** One point per [time] seconds spent, at most [limit] points a day. */
    class PointRule {
        @SerializedName("time")
        var time: Int = 0

        @SerializedName("limit")
        var limit: Int = 0
    }
}
