/*
 * Gson model identifying the target device and build, serialized under snake_case keys and nested
 * inside Report and Strategy.
 */
package com.ixnevex.smf.upgrade.internal.pojo

import com.google.gson.annotations.SerializedName

class PushObject {

    @SerializedName("all")
    var all: String? = null
    @SerializedName("guid")
    var guid: String? = null
    @SerializedName("phone_model")
    var phoneModel: String? = null
    @SerializedName("build_id")
    var buildId: String? = null

    /**
     * Prints every field, including the device guid.
     */
    override fun toString(): String {
        return "PushObject(all=$all, guid=$guid, phoneModel=$phoneModel, buildId=$buildId)"
    }

}
