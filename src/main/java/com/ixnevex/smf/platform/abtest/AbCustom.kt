/*
 * Pairs a template code with its conditions; the code is chosen only when every condition matches.
 */
package com.ixnevex.smf.platform.abtest

import com.google.gson.annotations.SerializedName

data class AbCustom(
  @SerializedName("template_code") var templateCode: String? = null,
  @SerializedName("app_conf") var conf: List<AbConf>? = null
)
