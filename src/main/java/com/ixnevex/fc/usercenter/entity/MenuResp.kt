/*
 * Gson model of a menu response: titled, typed menu entries plus effect, matrix_id and identity
 * integers. Each integer keeps 0 when absent.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

class MenuResp {
    @SerializedName("menu")
    var menuDataList: List<MenuData>? = null

    @SerializedName("effect")
    var effect = 0

    @SerializedName("matrix_id")
    var matrix_id = 0

    @SerializedName("identity")
    var identity = 0

    class MenuData {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("type")
        var type = 0
    }
}
