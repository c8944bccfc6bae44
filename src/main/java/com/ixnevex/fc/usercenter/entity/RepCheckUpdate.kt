/*
 * Gson maps the version, remarks and update_url JSON keys onto these nullable fields, which
 * default to null.
 */
package com.ixnevex.fc.usercenter.entity

import com.google.gson.annotations.SerializedName

data class RepCheckUpdate(@SerializedName("version") var version: String? = null,
                          @SerializedName("remarks") var remarks: String? = null,
                          @SerializedName("update_url") var updateUrl: String? = null)
