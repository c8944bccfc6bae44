/*
 * Holds a menu item's Android target URL and its name–value arguments, read by Gson.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class ItemParams(
    @SerializedName("androidUrl")
    var androidUrl: String? = null,
    @SerializedName("androidArg")
    var androidArg: List<Param>? = null
)
