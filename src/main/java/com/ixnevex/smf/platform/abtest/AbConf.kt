/*
 * Holds one Gson-read condition: a key, an operator and a value, all as strings.
 */
package com.ixnevex.smf.platform.abtest

import com.google.gson.annotations.SerializedName

data class AbConf(
  @SerializedName("key") var key: String? = null,
  @SerializedName("op") var op: String? = null,
  @SerializedName("value") var value: String? = null
)
