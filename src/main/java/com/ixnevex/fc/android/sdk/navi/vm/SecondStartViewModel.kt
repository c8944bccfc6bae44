/*
 * Loads the app's startup configuration and pushes it into shared global settings. Set
 * secondConfig before calling applyAppConfig. That method fetches the config through the delegated
 * SecondStart loader, adds the saas URL and site code, then applies it through initConfigData. It
 * also reads system switches that set display flags on NavActivityLifecycleCallbacks,
 * Config.instance and ShareX. A title background image, if one is given, is fetched in the
 * background and can later change the title bar style.
 */
package com.ixnevex.fc.android.sdk.navi.vm

import android.app.Application

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.sdk.core.base.BaseViewModel
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.navi.NavActivityLifecycleCallbacks
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.AppKV
import com.ixnevex.fc.android.sdk.navi.pojo.SecondConfig
import com.ixnevex.fc.android.sdk.navi.usecase.SecondStart
import com.ixnevex.fc.android.sdk.navi.usecase.SecondStartImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SecondStartViewModel(application: Application) : BaseViewModel(application),
    SecondStart by SecondStartImpl(application.applicationContext) {
    var secondConfig: SecondConfig? = null

    //是否一些key值为1
    private fun List<AppKV>?.oneKeyIsTrue(key: String): Boolean {
        // A null list, for example when loadSystemConfig gives no data, counts as every switch
        // off.
        if (this == null) {
            return false
        }
        return firstOrNull {
            return@firstOrNull key == it.key
        }.let {
            try {
                val value = it?.value
                // Only the first entry with the key counts, and its value must parse to the
                // integer 1: "2" gives false, and "true" throws and also gives false.
                return value != null && Integer.parseInt(value) == 1
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
    }

    /**
     * 初始化接口请求
     */
    suspend fun applyAppConfig(): AppConfigPojo? {
        secondConfig?.initUrl ?: return null
        secondConfig?.configFile ?: return null
        val config = loadAppConfig(secondConfig?.initUrl!!, secondConfig?.configFile!!)
            ?: return null
        //注入saas地址到config中
        config.saasUrl = secondConfig?.saasUrl
        config.siteCode = secondConfig?.siteCode
        // Missing host, saas URL or menu content throws here, so applyAppConfig raises an
        // exception rather than returning null for these cases.
        initConfigData(config)
        //获取系统开关配置
        val systemConfig = loadSystemConfig()?.data
        //初始化灰色图片
        NavActivityLifecycleCallbacks.enableGray = systemConfig.oneKeyIsTrue("appPlaster")
        //初始化昏暗图片
        NavActivityLifecycleCallbacks.enableDim = systemConfig.oneKeyIsTrue("appInterfaceSwitch")
        NavActivityLifecycleCallbacks.enableGrayHome =
            systemConfig.oneKeyIsTrue("appPlaster_homepage")
        // Config.instance mirrors only the whole-app gray flag, not the dim or home-page flags.
        Config.instance.enableGray = NavActivityLifecycleCallbacks.enableGray
        ShareX.enableReport = systemConfig.oneKeyIsTrue("report_switch")
        return config
    }

    private fun initConfigData(config: AppConfigPojo) {
        val host =
            config.host ?: throw NullPointerException("配置文件host字段为null")
        val saasUrl =
            config.saasUrl ?: throw NullPointerException("配置文件saas字段为null")
        config.content ?: throw IllegalArgumentException("未配置底部菜单")
        Config.instance.saasUrl = saasUrl
        Config.instance.baseUrl = host
        Config.instance.siteCode = config.siteCode ?: "00000000000000000000000000000000"
        config.config?.themeColor?.let {
            Config.instance.themeColor = getColor(it)
        }
        config.config?.navBarTextColor?.let {
            Config.instance.titleTextColor = getColor(it)
        }
        config.config?.backgroundColor?.let {
            Config.instance.titleBarColor = getColor(it)
        }
        // Type 2 is the default; downloadTitleImage switches it to 1 only after its bitmap loads,
        // so a failed or absent image keeps 2.
        Config.instance.titleBarType = 2
        config.config?.headBackgroundImg?.let {
            if (it.isNotEmpty()) {
                downloadTitleImage(it)
            }
        }
    }

    private fun downloadTitleImage(imgUrl: String) {
        // submit().get() blocks, hence the IO dispatcher; GlobalScope is not tied to this view
        // model, so the download goes on after it is cleared, and any failure leaves the title bar
        // settings unchanged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(getApplication<Application>().applicationContext)
                    .asBitmap()
                    .load(imgUrl)
                    .submit()
                    .get()
                bitmap?.let {
                    Config.instance.titleBarBgBitmap = it
                    Config.instance.titleBarType = 1
                }
            } catch (e: Exception) {
            }
        }
    }
}
