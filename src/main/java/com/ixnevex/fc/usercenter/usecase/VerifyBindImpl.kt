package com.ixnevex.fc.usercenter.usecase

import com.google.gson.JsonObject
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.usercenter.repo.bindMobile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Checks the old phone's SMS code and binds a new phone to the signed-in member. A bind saves the member anew in
 * UserManager (the login page re-reads the saved user after its bind step; the account page shows the saved number).
 */
class VerifyBindImpl : VerifyBind {

    override suspend fun bingMobileAfterLogin(mobile: String, code: String, openId: String, uid: String, type: Int): TResp<Any>? =
        bindMobile(mobile, code, openId, uid, type)?.also { if (it.code == 200) MemberInfoImpl().getUserInfo() }

    /** True when the server accepts the code sent to [mobile]. */
    override suspend fun checkCode(mobile: String, code: String): Boolean =
        com.ixnevex.fc.usercenter.repo.checkCode(body(mobile, code)).code == 200

    override suspend fun bindPhone(mobile: String, code: String): Boolean =
        (bindMobile(body(mobile, code)).code == 200).also { if (it) MemberInfoImpl().getUserInfo() }

    private fun body(mobile: String, code: String): RequestBody = JsonObject().apply {
        addProperty("mobile", mobile)
        addProperty("code", code)
    }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
}
