/*
 * Gson-mapped holder of three nullable strings that stay null when their JSON keys are absent.
 */
package com.ixnevex.fc.android.sdk.navi.pojo

import com.google.gson.annotations.SerializedName

class SchemaPojo {

    @SerializedName("native")
    var native: String? = null

    @SerializedName("paramStr")
    var paramStr: String? = null

    @SerializedName("src")
    var src: String? = null
}
