package com.ixnevex.fc.android.sdk.core.share

import android.content.Context
import com.ixnevex.fc.android.sdk.navi.network.Api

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

/** Downloads the share settings (a list of {key, value}) and saves them; a failure keeps the saved ones. */
suspend fun loadShareConfig(context: Context) {
    val list = try {
        Api.service.getShareConfig().data
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } ?: return
    ShareX.saveShareConfig(list, context)
}
