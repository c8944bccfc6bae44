package com.ixnevex.fc.android.sdk.core.share

import android.content.Context
import com.ixnevex.fc.android.sdk.navi.usecase.SettingImpl

/** The share sheet's settings, saved by [ShareX.saveShareConfig] under "share_config". */
class ShareConfig {
    var shareChannels: ArrayList<String>? = null
    var reportSrc: String? = null
    var defaultShareUrl: String? = null
    var mainShareSrc: Int? = null
    var qrcodeRightColor: String? = null
    var qrcodeTimeColor: String? = null
    var qrcodeLink: Int? = null
    var androidUrl: String? = null
    var posterBackgroundSrc: String? = null
    var posterSrc: String? = null
}

/** The value of the "QRcode_color" setting. */
class QRcodeColor {
    var qrcode_right_color: String? = null
    var qrcode_time_color: String? = null
}

/** Saves the share settings found among the app's system settings (key/value list). */
fun loadShareConfig(context: Context) {
    val data = SettingImpl(context.applicationContext).loadSystemConfig()?.data ?: return
    ShareX.saveShareConfig(ArrayList(data), context)
}
