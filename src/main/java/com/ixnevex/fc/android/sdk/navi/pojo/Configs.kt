package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

/**
 *
 * 静态广告json配置文件
 *
 */
data class Configs(
    @SerializedName("data")
    var data: List<AppKV>? = null,
    @SerializedName("site_data")
    var siteData: SiteData? = null) {

}
