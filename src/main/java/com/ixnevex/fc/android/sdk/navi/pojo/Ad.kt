package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName
import java.io.File

/** The splash ad: its pages, how long it shows (s) and how often the page changes (s). */
class Ad(val imgs: List<AdArr>?, val duration: Int, val changeTime: Int)

/** One ad page: a cached image file or the image url, and where a tap goes. */
class AdArr {
    var jumpUrl: String? = null
    var imgFiles: File? = null
    var imgStrs: String? = null
}

/** An ad image with its link (SplashConfig.url_img_arr). */
class UrlImg {
    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("url")
    var url: String? = null
}

/** The list entries of PopData are the pop-up entries of PopPojo. */
typealias Pop = PopPojo.PopData
