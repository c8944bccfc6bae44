/*
 * Gson envelope that extentJump parses to reach the nested androidInfo object.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class InfoWrap(
    @SerializedName("androidInfo")
    var androidInfo: AndroidInfo? = null
)
