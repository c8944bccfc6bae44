/*
 * Implements Login by building JSON request bodies with Gson and sending them through repository
 * functions. Phone login and the three OAuth logins store the raw response in userData, which
 * getOriginLoginUserData returns. They also convert its member info into an SDK User and save it
 * through UserManager. The OAuth paths share loginByThird, which adds the device name and the
 * init.json version name before sending. SMS, third-party and password-reset failures are caught
 * and returned as false, null or a failed Result, while login and cancleAccount let exceptions
 * propagate.
 */
package com.ixnevex.fc.usercenter.usecase

import android.content.Context

import com.google.gson.JsonObject
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.entity.toSdkUser
import com.ixnevex.fc.usercenter.repo.getValidateCode
import com.ixnevex.fc.usercenter.repo.thirdLogin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class LoginImpl : Login {


    /**
     * Overwritten by each login response, even a null one. It stays unchanged when the request
     * throws.
     */
    private var userData: UserData? = null

    override fun getOriginLoginUserData(): UserData? {
        return userData
    }


    /**
     * 获取验证码
     */
    override suspend fun getSmsCode(
        phone: String,
        verifyCode: String?,
        roundVerify: String?,
        state: Int
    ): Boolean {
        // verify and round_verify are sent only as a pair. If only one is non-null, neither is
        // added.
        val smsParams = JsonObject().apply {
            addProperty("mobile", phone)
            addProperty("state", state)
            if (verifyCode != null && roundVerify != null) {
                addProperty("verify", verifyCode)
                addProperty("round_verify", roundVerify)
            }
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        // Success only means getValidateCode did not throw; its return value is ignored.
        return try {
            getValidateCode(smsParams)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override suspend fun login(
        account: String, smsCode: String?, psCode: String?,
        state: Int, verifyCode: String?, roundVerify: String?, jpushId: String?
    ): User? {

        val loginJson = JsonObject().apply {
            addProperty("mobile", account)
            // The same state number selects the credentials. State 3 is sent to the server as
            // state 2 but carries both the password and the SMS code.
            when (state) {
                //验证码
                1 -> {
                    addProperty("state", 1)
                    addProperty("code", smsCode)
                }

                2 -> {
                    addProperty("state", 2)
                    addProperty("password", psCode)
                    if (verifyCode != null && roundVerify != null) {
                        addProperty("verify", verifyCode)
                        addProperty("round_verify", roundVerify)
                    }
                }

                3 -> {
                    addProperty("state", 2)
                    addProperty("password", psCode)
                    addProperty("code", smsCode)

                }
                else -> {
                    // apply is inline, so this returns null from login itself before any request
                    // is built.
                    return null
                }
            }
            // These fields are added for every accepted state, after the credential fields.
            addProperty("channel_sources", "Default")
            addProperty("site_code", Config.getInstance().siteCode)
            addProperty("jpush_id", jpushId)
            addProperty("device_code", DeviceIdUtils.getDeviceId())
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Not wrapped in try, so network or parse exceptions reach the caller. userData is
        // assigned before the token check, so a response without a token is still kept.
        val uData = com.ixnevex.fc.usercenter.repo.login(loginJson)
        userData = uData
        val token = uData?.token ?: return null
        // A null memberInfo yields null and nothing is saved. The user is saved only when both the
        // token and the member info are present.
        return uData.memberInfo?.toSdkUser(token)?.apply {
            UserManager.getInstance().saveUser(this)
        }
    }


    /**
     * Completes the JSON built by loginWx, loginWb or loginQQ and sends it through thirdLogin. The
     * asset read and the request share one try, so a missing or malformed init.json also yields
     * null.
     */
    private suspend fun loginByThird(context: Context, loginJson: JsonObject): User? {
        try {
            // getConfigName does blocking asset I/O, so it runs on the IO dispatcher.
            val fileName = withContext(Dispatchers.IO) {
                getConfigName(context)
            }
            // Mutates the caller's JsonObject in place rather than a copy.
            loginJson.apply {
                addProperty("device", "Android")
                addProperty("version_name", fileName)
            }
            val loginBody =
                loginJson.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
            val uData = thirdLogin(loginBody)
            userData = uData
            val token = uData?.token ?: return null
            return uData.memberInfo?.toSdkUser(token)?.apply {
                UserManager.getInstance()?.saveUser(this)
            }
        } catch (e : Exception){
            e.printStackTrace()
            return null
        }
    }

    override suspend fun loginWx(context: Context, code: String, jpushId: String?): User? {
        val loginJson = JsonObject().apply {
            // auth_type selects the provider: this method sends "2", loginWb sends "3" and loginQQ
            // sends "1", each with its own credential fields.
            addProperty("auth_type", "2")
            addProperty("code", code)
            addProperty("jpush_id", jpushId)
        }
        return loginByThird(context, loginJson)
    }

    override suspend fun loginWb(
        context: Context,
        accessToken: String,
        uid: String,
        jpushId: String?
    ): User? {
        val loginJson = JsonObject().apply {
            addProperty("auth_type", "3")
            addProperty("access_token", accessToken)
            addProperty("uid", uid)
            addProperty("jpush_id", jpushId)
        }
        return loginByThird(context, loginJson)
    }

    override suspend fun loginQQ(
        context: Context,
        accessToken: String,
        openId: String,
        jpushId: String?
    ): User? {
        val loginJson = JsonObject().apply {
            addProperty("auth_type", "1")
            addProperty("access_token", accessToken)
            addProperty("openid", openId)
            addProperty("jpush_id", jpushId)
        }
        return loginByThird(context, loginJson)
    }

    override suspend fun updatePass(
        mobile: String,
        smsCode: String,
        password: String
    ): Result<Boolean> {
        val params = JsonObject().apply {
            addProperty("mobile", mobile)
            addProperty("password", password)
            addProperty("code", smsCode)
            // site_code is sent here and in login, but not with the SMS code request.
            addProperty("site_code", Config.getInstance().siteCode)
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return try {
            com.ixnevex.fc.usercenter.repo.updatePass(params)
            Result.success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            // The caught exception travels to the caller inside the Result instead of being
            // rethrown.
            Result.failure(e)
        }

    }


    override suspend fun cancleAccount(): TResp<Any> {
        // No catch here, so exceptions propagate and the caller must inspect the returned TResp.
        return com.ixnevex.fc.usercenter.repo.cancleMember()
    }


}
