/*
 * Builds the SDK configuration fluently: withAppId creates an instance with a fixed app id, and
 * each setter stores one value and returns the same instance so calls can chain.
 */
package com.ixnevex.smf.platform.base

/**
 * 当前SDK的基础配置
 * @property appId String
 * @property debug Boolean
 * @property hostUrl String
 * @property appKey String
 * @property secretKey String
 * @constructor
 */
class SMFBaseConfig private constructor(val appId: String) {

    companion object {
        @JvmStatic
        fun withAppId(appId: String): SMFBaseConfig {
            return SMFBaseConfig(appId)
        }
    }

    var debug: Boolean = false
        private set
    /**
     * These lateinit fields throw if read before their setter has run, so hostUrl, appKey and
     * secretKey each need their setter called before use.
     */
    lateinit var hostUrl: String
        private set
    lateinit var appKey: String
        private set
    lateinit var secretKey: String
        private set

    fun setDebug(debug: Boolean): SMFBaseConfig {
        this.debug = debug
        return this
    }

    fun setHostUrl(url: String): SMFBaseConfig {
        this.hostUrl = url
        return this
    }

    fun setAppKey(appKey: String): SMFBaseConfig {
        this.appKey = appKey
        return this
    }

    fun setSecretKey(secretKey: String): SMFBaseConfig {
        this.secretKey = secretKey
        return this
    }
}
