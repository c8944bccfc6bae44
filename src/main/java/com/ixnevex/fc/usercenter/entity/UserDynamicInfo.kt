/*
 * Gson maps point, level and medal_list into nullable fields that default to null.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class UserDynamicInfo(
    @SerializedName("point")
    var point: Int? = null,
    @SerializedName("level")
    var level: Int? = null,
    @SerializedName("medal_list")
    var medalList: List<MedalData>? = null
)
