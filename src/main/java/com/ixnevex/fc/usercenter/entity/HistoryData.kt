/*
 * Gson-mapped history entry that matches CollectionData field for field, except that it is keyed
 * by footprint_id.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class HistoryData(
    @SerializedName("footprint_id")
    var footprintId: Long? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("pic")
    var pic: String? = null,
    @SerializedName("extend")
    var extend: String? = null
)
