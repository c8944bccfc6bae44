/*
 * Gson-mapped SaaS domain and access key, parsed from the site_data object in Configs.
 */
package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

class SiteData {
    /**
     * saas域名
     */
    @SerializedName("saas_domain")
    var saasDomain: String? = null

    /**
     * 秘钥
     */
    @SerializedName("access_key")
    var accessKey: String? = null
}
