package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

/***
 *
 * 业务平台配置
 *
 */
data class InitPojo(
    @SerializedName("init_url")
    var initUrl: String,
    @SerializedName("site_code")
    var siteCode: String,
    @SerializedName("saas_url")
    var saasUrl: String,
    @SerializedName("use_assets")
    var useAssets: Boolean,
    @SerializedName("config_file")
    var configFile: String,
    @SerializedName("splash_size")
    var splashSize: Int) {
}
