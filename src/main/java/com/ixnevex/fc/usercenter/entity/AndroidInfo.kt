/*
 * Gson-mapped navigation target: a native flag, a src string and an optional parameter string.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class AndroidInfo(
    @SerializedName("native")
    var native: Boolean? = null,
    @SerializedName("src")
    var src: String? = null,
    @SerializedName("paramStr")
    var paramStr: String? = null
)
