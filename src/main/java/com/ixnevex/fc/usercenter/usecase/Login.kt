/*
 * Declares the login use case: requesting SMS codes, logging in by phone with a code or password,
 * WeChat, Weibo and QQ OAuth logins, resetting a forgotten password and cancelling the account.
 * Failure shows up as a null User, a false Boolean, a failed Result or the server's TResp
 * envelope.
 */
package com.ixnevex.fc.usercenter.usecase

import android.content.Context

import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.usercenter.entity.UserData

/**
 * In LoginImpl, state 1 sends an SMS code, 2 sends a password with an optional captcha, and 3
 * sends both. Any other state makes login return null without a request.
 */
interface Login {
    /**
     * 获取原始登录用户信息
     */
    fun getOriginLoginUserData(): UserData?

    /**
     * 获取验证码
     */
    suspend fun getSmsCode(
        phone: String,
        verifyCode: String?,
        roundVerify: String?,
        state: Int
    ): Boolean

    /**
     * 账号登录
     */
    suspend fun login(
        account: String, smsCode: String?, psCode: String?, state: Int,
        verifyCode: String?, roundVerify: String?, jpushId: String?
    ): User?

    /**
     *微信
     */
    suspend fun loginWx(context: Context, code: String, jpushId: String?): User?

    /**
     *微博
     */
    suspend fun loginWb(context: Context, accessToken: String, uid: String, jpushId: String?): User?

    /**
     * qq oauth登录
     */
    suspend fun loginQQ(
        context: Context,
        accessToken: String,
        openId: String,
        jpushId: String?
    ): User?

    /**
     * 忘记密码
     */
    suspend fun updatePass(mobile: String, smsCode: String, password: String): Result<Boolean>

    /**
     * 注销账号
     */
    suspend fun cancleAccount(): TResp<Any>
}
