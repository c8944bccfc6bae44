/*
 * Gson-mapped favourite entry keyed by star_id, holding a title, picture and a raw extend string.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class CollectionData(
    @SerializedName("star_id")
    var starId: Long? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("pic")
    var pic: String? = null,
    @SerializedName("extend")
    var extend: String? = null
)
