package com.ixnevex.smf.offlineweb.entry

import com.google.gson.annotations.SerializedName

/**
 * config.json文件的内容
 * 保持字段名与服务器接口相同
 */
class ConfigJson {

    /**
     * 离线包的版本号
     */
    @SerializedName("version")
    var version: String? = null

    /**
     * 离线包的下载地址
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * 离线包的md5值
     */
    @SerializedName("md5")
    var md5: String? = null

    /**
     * 离线包的过期时间
     */
    @SerializedName("expired")
    var expired: Long? = null

}
