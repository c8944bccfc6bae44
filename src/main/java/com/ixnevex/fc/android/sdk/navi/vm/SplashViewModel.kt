/*
 * Runs the splash-screen startup chain on the IO dispatcher and exposes each step as a Flow. The
 * chain loads the app config and saves its host, URLs and colors into Config. It then downloads
 * the system key-value switches and sets the gray, dim and report flags from them. Last, it
 * fetches the splash config and maps it to an Ad. The delegated SplashUseCaseImpl and SettingImpl
 * supply the loading calls, and this class holds the ordering and error handling.
 */
package com.ixnevex.fc.android.sdk.navi.vm

import android.app.Application
import android.graphics.Color

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.sdk.core.base.BaseViewModel
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.navi.NavActivityLifecycleCallbacks
import com.ixnevex.fc.android.sdk.navi.pojo.Ad
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.AppKV
import com.ixnevex.fc.android.sdk.navi.pojo.InitPojo
import com.ixnevex.fc.android.sdk.navi.pojo.SplashConfig
import com.ixnevex.fc.android.sdk.navi.usecase.Setting
import com.ixnevex.fc.android.sdk.navi.usecase.SettingImpl
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCase
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCaseImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * 解析颜色字符串，解析失败时返回 [defaultColor]. A string without a leading '#' is also accepted,
 * so "FF0000" parses as "#FF0000"; null or empty gives black.
 */
fun getColor(colorStr: String?, defaultColor: Int = Color.WHITE): Int {
    if (colorStr.isNullOrEmpty()) {
        return Color.BLACK
    }
    return try {
        if (colorStr.startsWith("#")) {
            Color.parseColor(colorStr)
        } else {
            Color.parseColor("#$colorStr")
        }
    } catch (e: Exception) {
        // An unparseable value such as "zz" lands here and yields defaultColor, which is white
        // unless the caller passes another.
        defaultColor
    }
}

class SplashViewModel(application: Application) : BaseViewModel(application),
    SplashUseCase by SplashUseCaseImpl(application.applicationContext),
    Setting by SettingImpl(application.applicationContext) {
    /**
     * 检测APP配置及一键开关信息
     */
    fun applyAppConfig(): Flow<Ad?> {
        // initConfigData runs before the system config download, so Config already holds the host
        // and saas URL when the later steps start. An exception it throws is not caught in this
        // chain, so it ends the whole flow.
        return loadAppConfig().onEach {
            //本地保存应用配置
            initConfigData(it)
        }.flatMapMerge {
            //下载系统配置
            downloadSystemConfig()
        }.onEach {
            // When the response or its data is null, kv is null and every switch below becomes
            // false.
            val kv = it?.data
            //灰度整体
            NavActivityLifecycleCallbacks.enableGray = oneKeyIsTrue(kv, "appPlaster")
            //界面变暗开关
            NavActivityLifecycleCallbacks.enableDim = oneKeyIsTrue(kv, "appInterfaceSwitch")
            //首页是否显示灰度
            NavActivityLifecycleCallbacks.enableGrayHome = oneKeyIsTrue(kv, "appPlaster_homepage")
            Config.instance.setEnableGray(NavActivityLifecycleCallbacks.enableGray)
            //上报开关
            ShareX.enableReport = oneKeyIsTrue(kv, "report_switch")
        }.flatMapMerge {
            //获取开屏广告配置
            catchSplashConfig()
        }.map {
            // The value can be null when the splash config request failed, because
            // catchSplashConfig turns that failure into null.
            configToAd(it)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns true only when the key exists and its value parses to exactly 1. With duplicate keys
     * the first match wins. A value of "0" gives false, and so does "yes", which also prints a
     * stack trace from the failed toInt.
     */
    private fun oneKeyIsTrue(configKV: List<AppKV>?, key: String): Boolean {
        configKV ?: return false
        val kv: AppKV = (configKV.firstOrNull { key == it.key }) ?: return false
        try {
            val value = kv.value
            if (value != null && value.toInt() == 1) {
                return true
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 检测APP配置
     */
    fun initAppConfig(): Flow<Any?> {
        return loadAppConfig().onEach {
            //本地保存应用配置
            initConfigData(it)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 把应用入口配置保存到 Config
     */
    private fun initConfigData(configPojo: AppConfigPojo) {
        // All three required fields are checked before any Config setter runs, so a failing check
        // leaves Config untouched by this call.
        val host: String = configPojo.host ?: throw NullPointerException("配置文件host字段为null")
        val saas = configPojo.saasUrl ?: throw NullPointerException("配置文件saas字段为null")
        val menu = configPojo.content
        if (menu == null) {
            throw IllegalArgumentException("未配置底部菜单")
        }
        Config.instance.setSaasUrl(saas)
        Config.instance.setBaseUrl(host)
        Config.instance.setSiteCode(configPojo.siteCode ?: "00000000000000000000000000000000")
        //应用颜色，包括主题色、标题文字颜色、标题栏背景色
        configPojo.config?.themeColor?.let {
            Config.instance.setThemeColor(getColor(it))
        }
        configPojo.config?.navBarTextColor?.let {
            Config.instance.setTitleTextColor(getColor(it))
        }
        configPojo.config?.backgroundColor?.let {
            Config.instance.setTitleBarColor(getColor(it))
        }
        //标题栏类型默认为2，背景图下载成功后改为1
        Config.instance.setTitleBarType(2)
        //覆盖标题栏背景图
        configPojo.config?.headBackgroundImg?.run {
            if (this.isNotEmpty() && this.length > 0) {
                downloadTitleImage(this)
            }
        }
        configPojo.config?.secondConfig?.let {
            // Any value other than 1, such as 0 or 2, disables the second config.
            Config.instance.setSecondConfig(it == 1)//1为开启
        }
        //内层根页面的顶部背景
        configPojo.config?.secondHeadBg?.let {
            Config.instance.setSecondHeadBg(it)
        }
        //内层根页面的顶部文字颜色
        configPojo.config?.secondHeadColor?.let {
            Config.instance.setSecondHeadColor(it)
        }
    }


    private fun downloadTitleImage(imgUrl: String) {
        // The download runs in GlobalScope, so it is not cancelled with this view model.
        // submit().get() blocks an IO thread until the bitmap arrives, and any failure is
        // swallowed.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(getApplication<Application>().applicationContext)
                    .asBitmap()
                    .load(imgUrl)
                    .submit()
                    .get()
                bitmap?.run {
                    Config.instance.setTitleBarBgBitmap(bitmap)
                    Config.instance.setTitleBarType(1)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun catchSplashConfig(): Flow<SplashConfig?> {
        // A failed request emits a single null instead of ending the flow, so applyAppConfig still
        // produces a value.
        return getSplashConfig().catch {
            it.printStackTrace()
            emit(null)
        }
    }

    fun getSplashSize(): Flow<InitPojo> {
        return loadInitFiles().flowOn(Dispatchers.IO)
    }

    fun downloadPlus(): Flow<Any?> {
        return addDownloadPlus().flowOn(Dispatchers.IO)
    }

}
