package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

/**
 *
 * 弹窗配置列表
 *
 */
data class PopData(
    @SerializedName("list")
    var list: List<Pop>? = null) {
}
