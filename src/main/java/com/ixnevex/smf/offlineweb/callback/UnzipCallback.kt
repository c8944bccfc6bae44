/*
 * Single-method callback receiving boolean unzip outcomes per business id; lambdas can implement
 * it.
 */
package com.ixnevex.smf.offlineweb.callback

import com.ixnevex.smf.offlineweb.entry.OfflineResult

fun interface UnzipCallback {
    /**
     * @param result 解压结果
     */
    fun onResult(result: List<OfflineResult<Boolean>>)
}
