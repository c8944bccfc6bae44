/*
 * Unwraps server responses. Both helpers throw DataException on a non-200 code, and asData also
 * rejects a null payload.
 */
package com.ixnevex.fc.android.sdk.navi.repository

import com.ixnevex.fc.android.sdk.core.network.DataException
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.navi.network.Api
import com.ixnevex.fc.android.sdk.navi.pojo.Configs

private fun <T> TResp<T>.asData(): T {
    val t = data
    val c = code
    // A null payload takes priority over the code: code 500 with null data throws with code 0, not
    // 500.
    if (c != 200 || t == null) {
        if (t == null) {
            throw DataException(0, ".data is null")
        } else {
            throw DataException(c, msg)
        }
    } else {
        return t
    }
}

private fun <T> TResp<T?>.asDataNullable(): T? {
    val c = code
    if (c != 200) {
        throw DataException(c, msg)
    } else {
        return data
    }
}

suspend fun getAppConfigs(): Configs? {
    return Api.service.getAppConfigs().asDataNullable()
}
