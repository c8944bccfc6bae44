/*
 * Parsed from the decrypted response. A split type of "user" returns testCode directly; otherwise
 * groups are tried in order and the first fully matching one wins.
 */
package com.ixnevex.smf.platform.abtest

import com.google.gson.annotations.SerializedName

data class AbData(
  @SerializedName("split_type") var splitType: String? = null,
  @SerializedName("test_code") var testCode: String? = null,
  @SerializedName("custom_group_list") var group: List<AbCustom>? = null,
)
