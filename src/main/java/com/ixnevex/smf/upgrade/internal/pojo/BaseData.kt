/*
 * Generic Gson envelope pairing a response code with a typed payload.
 */
package com.ixnevex.smf.upgrade.internal.pojo

import com.google.gson.annotations.SerializedName

class BaseData<T>   {

    @SerializedName("data")
    var data: T? = null
    @SerializedName("code")
    var code: Int? = null

}
