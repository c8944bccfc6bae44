/*
 * Declares phone verification and binding use cases; checkCode and bindPhone report success as
 * Boolean, while the post-login bind returns the raw response.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.android.sdk.core.network.TResp

interface VerifyBind {

    suspend fun bingMobileAfterLogin(mobile: String, code: String, openId: String, uid: String, type: Int): TResp<Any>?

    suspend fun checkCode(mobile: String, code: String): Boolean

    suspend fun bindPhone(mobile: String, code: String): Boolean
}
