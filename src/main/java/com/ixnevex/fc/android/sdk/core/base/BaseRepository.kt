/*
 * Unwraps a TResp: any code other than 200 throws DataException with that code and msg, and asData
 * also rejects null data.
 */
package com.ixnevex.fc.android.sdk.core.base

import com.ixnevex.fc.android.sdk.core.network.DataException
import com.ixnevex.fc.android.sdk.core.network.TResp

open class BaseRepository {

    /** 这里区分error( 非200 )和data为null的错误，2个不能混在一起 */
    fun <T> TResp<T>.asData(): T {
        // The local copy lets the null check smart-cast; code 200 with null data throws with code
        // 0.
        val data = data

        if (code != 200 || data == null) {
            if (code == 200) {
                throw DataException(0, ".data is null")
            } else {
                throw DataException(code, msg)
            }
        }
        return data
    }

    /**
     * 不处理data为null的情况
     */
    fun <T> TResp<T>.asDataNullable(): T? {
        if (code != 200) {
            throw DataException(code, msg)
        }
        return data;
    }

}
