/*
 * Gson maps third-party account details from the qq, wb and wx keys. Each key is parsed into the
 * same nested ThridInfo shape.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

class ThridUserInfo {
    @SerializedName("qq")
    var qqInfo: ThridInfo? = null

    @SerializedName("wb")
    var wbInfo: ThridInfo? = null

    @SerializedName("wx")
    var wxInfo: ThridInfo? = null

    class ThridInfo {
        @SerializedName("head_url")
        var head_url: String? = null

        @SerializedName("nick_name")
        var nick_name: String? = null

        @SerializedName("uid")
        var uid: String? = null

        @SerializedName("type")
        var type: Int? = 0
    }
}
