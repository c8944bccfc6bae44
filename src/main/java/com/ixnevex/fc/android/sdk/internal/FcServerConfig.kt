/*
 * Each value is built once, when the object is first used, from an app id compiled into
 * BuildConfig.
 */
package com.ixnevex.fc.android.sdk.internal

import com.ixnevex.android.easysocial.base.IPlatformParam
import com.ixnevex.android.easysocial.qq.QQConfig
import com.ixnevex.android.easysocial.wechat.WxConfig
import com.ixnevex.android.easysocial.weibo.WbConfig
import com.ixnevex.fccomponent.BuildConfig

/** The app's social platform registrations, from BuildConfig. */
object FcServerConfig {
    @JvmField
    val WX_CONFIG: WxConfig? = WxConfig(BuildConfig.WX_APP_ID)

    @JvmField
    val QQ_CONFIG: IPlatformParam? = QQConfig(BuildConfig.QQ_APP_ID)

    @JvmField
    val WEIBO_CONFIG: IPlatformParam? = WbConfig(BuildConfig.WB_APP_ID)
}
