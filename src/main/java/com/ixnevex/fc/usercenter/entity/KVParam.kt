/*
 * Gson model that pairs an integer key with an integer value.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class KVParam(
    @SerializedName("key")
    var key: Int? = null,
    @SerializedName("value")
    var value: Int? = null,
)
