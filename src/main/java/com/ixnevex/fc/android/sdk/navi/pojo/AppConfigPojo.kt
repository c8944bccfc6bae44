/*
 * Groups the JSON style config, tab list and SaaS settings; host, saasUrl and siteCode are
 * @Transient, so Gson skips them and code must set them after parsing.
 */
package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName
import com.ixnevex.fc.android.sdk.core.network.SaasConfig

/**
 *
 * App配置文件
 *
 */
class AppConfigPojo {

    @SerializedName("config")
    var config: AppConfig? = null

    @SerializedName("content")
    var content: List<Tab>? = null

    @SerializedName("saas_config")
    var saasConfig: SaasConfig? = null

    //平台域名
    @Transient
    var host: String? = null

    //saas域名
    @Transient
    var saasUrl: String? = null

    //站点code
    @Transient
    var siteCode: String? = null
}
