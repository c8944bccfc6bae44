/*
 * Holds app-wide styling values that Gson parses from JSON: colour strings, a header background
 * image and a second-level navigation flag. Every field is nullable, so a key missing from the
 * JSON stays null.
 */
package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

class AppConfig {

    /**
     *
     * 主题色
     *
     */
    @SerializedName("themeColor")
    var themeColor: String? = null

    /**
     *
     * app背景色
     *
     */
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null

    /**
     *
     * 导航背景色
     *
     */
    @SerializedName("footerNavColor")
    var footerNavColor: String? = null

    /**
     *
     * 导航文字颜色
     *
     */
    @SerializedName("navBarTextColor")
    var navBarTextColor: String? = null

    /**
     *
     * 导航顶部背景图
     *
     */
    @SerializedName("headBackgroundImg")
    var headBackgroundImg: String? = null

    /**
     * 状态栏颜色
     *
     */
    @SerializedName("topStatusColor")
    var topStatusColor: String? = null

    /**
     *
     * 是否二级导航
     *
     */
    @SerializedName("secondConfig")
    var secondConfig: Int? = null


    /**
     * secondHeadBg and secondHeadColor have no SerializedName, so Gson matches them to JSON keys
     * by their field names as written.
     */
    var secondHeadBg: String? = null

    var secondHeadColor: String? = null
}
