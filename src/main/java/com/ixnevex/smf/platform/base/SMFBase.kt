/*
 * Holds the SDK-wide configuration stored by init and reports debug mode from it, answering false
 * until init has run.
 */
package com.ixnevex.smf.platform.base

import android.app.Application

/**
 * 当前SDK的基础配置
 */
object SMFBase {

    /**
     * 当前SDK的基础配置
     */
    @JvmStatic
    lateinit var config: SMFBaseConfig

    /**
     * 初始化SDK的基础信息
     * @param application
     * @param config 基础配置
     */
    @JvmStatic
    fun init(application: Application, config: SMFBaseConfig) {
        this.config = config
    }

    /**
     * 当前是否属于调试模式
     * @return Boolean
     */
    @JvmStatic
    fun isDebug(): Boolean {
        // Checking initialization first avoids the exception a lateinit read throws before init.
        return if (this::config.isInitialized) {
            config.debug
        } else {
            false
        }
    }
}
