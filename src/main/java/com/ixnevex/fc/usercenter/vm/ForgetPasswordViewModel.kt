/*
 * Exposes the Login and Setting operations by forwarding each override unchanged to a private
 * LoginImpl or SettingImpl, and keeps one piece of state of its own: the key-value config list
 * fetched by loadConfigs. appSafetyKey reads only that cached list, so loadConfigs must have
 * completed first. Before that, or if the fetch returned null, the flag reads false.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application
import android.content.Context

import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.usecase.Login
import com.ixnevex.fc.usercenter.usecase.LoginImpl
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl

class ForgetPasswordViewModel(application: Application) : BaseViewModel(application), Login, Setting {

    private val loginImpl = LoginImpl()
    private val settingImpl = SettingImpl()
    /**
     * Holds the list from the last loadConfigs call. It is null until then, and stays null if
     * appConfigs returns null.
     */
    private var kvConfig: List<AppKV>? = null

    suspend fun loadConfigs() {
        // Each call replaces the whole cache, so a later load discards the earlier list rather
        // than merging with it.
        kvConfig = appConfigs()
    }

    /**
     * Returns true only when the cached list has an entry with exactly this key whose value parses
     * to the integer 1. For example "1" or "01" gives true, and "2" gives false.
     */
    private fun keyIsOne(key: String): Boolean {
        kvConfig?.let {
            // If the key appears more than once, the first matching entry wins. No match returns
            // false at once.
            val item = it.find { key == it.key } ?: return false
            try {
                // A null value makes the comparison null == 1, which is false. A non-numeric value
                // such as "yes" throws NumberFormatException, handled below.
                return (item.value?.toInt() == 1)
            } catch (e: Exception) {
                // The parse failure is only logged, and control falls through to return false.
                e.printStackTrace()
            }
        }
        return false
    }

    fun appSafetyKey(): Boolean {
        return keyIsOne("appSafetyKey")
    }

    override suspend fun cancleAccount(): TResp<Any> {
        return loginImpl.cancleAccount()
    }

    override suspend fun feedback(msg: String): Boolean {
        return settingImpl.feedback(msg)
    }

    override suspend fun getSmsCode(
        phone: String,
        verifyCode: String?,
        roundVerify: String?,
        state: Int
    ): Boolean {
        return loginImpl.getSmsCode(phone, verifyCode, roundVerify, state)
    }

    override suspend fun updatePass(mobile: String, smsCode: String, password: String): Result<Boolean> {
        return loginImpl.updatePass(mobile, smsCode, password)
    }

    override fun getOriginLoginUserData(): UserData? {
        return loginImpl.getOriginLoginUserData()
    }

    override suspend fun login(
        account: String,
        smsCode: String?,
        psCode: String?,
        state: Int,
        verifyCode: String?,
        roundVerify: String?,
        jpushId: String?
    ): User? {
        return loginImpl.login(account, smsCode, psCode, state, verifyCode, roundVerify, jpushId)
    }

    override suspend fun loginQQ(
        context: Context,
        accessToken: String,
        openId: String,
        jpushId: String?
    ): User? {
        return loginImpl.loginQQ(context, accessToken, openId, jpushId)
    }

    override suspend fun loginWb(
        context: Context,
        accessToken: String,
        uid: String,
        jpushId: String?
    ): User? {
        return loginImpl.loginWb(context, accessToken, uid, jpushId)
    }

    override suspend fun loginWx(context: Context, code: String, jpushId: String?): User? {
        return loginImpl.loginWx(context, code, jpushId)
    }

    override suspend fun appConfigs(): List<AppKV>? {
        return settingImpl.appConfigs()
    }

    override suspend fun checkUpdate(context: Context): RepCheckUpdate? {
        return settingImpl.checkUpdate(context)
    }

    override suspend fun oneTaskList(): PointList? {
        return settingImpl.oneTaskList()
    }

    override suspend fun storeModelTips(url: String?): TResp<Any>? {
        return settingImpl.storeModelTips(url)
    }
}
