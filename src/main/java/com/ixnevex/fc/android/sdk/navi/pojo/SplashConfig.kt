/*
 * Describes splash-screen content that Gson parses: image URLs or UrlImg entries, a single url, a
 * file suffix list, display and switch timings, a show flag and a start/end time window. duration,
 * changeTime and showFirst default to 0, so absent keys leave 0 rather than null.
 */
package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

/**
 *
 * 启动页配置文件
 *
 */
class SplashConfig {

    /**
     *
     * app背景图
     *
     */
    @SerializedName("url_arr")
    var urlArr: List<String>? = null

    /**
     * List of UrlImg objects under url_img_arr, null when the key is absent.
     */
    @SerializedName("url_img_arr")
    var urlImgArr: List<UrlImg>? = null

    /**
     *
     * app背景图
     *
     */
    @SerializedName("url")
    var url: String? = null

    /**
     *
     * 展示时长
     *
     */
    @SerializedName("show_duration")
    var duration: Int? = 0

    /**
     *
     * 切换间隔
     *
     */
    @SerializedName("change_time")
    var changeTime: Int? = 0

    /**
     *
     * 是否展示
     *
     */
    @SerializedName("show_first")
    var showFirst: Int? = 0

    /**
     *
     * 结束时间
     *
     */
    @SerializedName("end_time")
    var endTime: Long? = null

    /**
     *
     * 开始时间
     *
     */
    @SerializedName("start_time")
    var startTime: Long? = null

    /**
     *
     * 闪屏后缀文件
     *
     */
    @SerializedName("file_arr")
    var fileArr: List<String>? = null
}
