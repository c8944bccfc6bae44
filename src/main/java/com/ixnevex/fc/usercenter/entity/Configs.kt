/*
 * Gson-mapped configuration: AppKV entries under data and site settings under site_data.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

class Configs {
    @SerializedName("data")
    var data: MutableList<AppKV>? = null
    @SerializedName("site_data")
    var siteData: SiteData? = null

    class SiteData {
        /**
         * These site flags are typed as strings, so checks must compare text, not booleans.
         */
        @SerializedName("is_more_site")
        var is_more_site: String? = null

        // 站点域名
        @SerializedName("saas_domain")
        var saas_domain: String? = null

        @SerializedName("access_key")
        var access_key: String? = null

        @SerializedName("is_saas_operate")
        var is_saas_operate: String? = null

    }
}
