/*
 * Login screen state. Login calls go to a LoginImpl and Setting calls go to a SettingImpl. A
 * cached AppKV list is turned into on/off flags, a background string and a phone-binding mode.
 * loadConfigs must finish before these accessors are read; until then they return false, an empty
 * string or mode 2.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.usecase.Login
import com.ixnevex.fc.usercenter.usecase.LoginImpl
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl
import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : BaseViewModel(application), Login by LoginImpl(), Setting by SettingImpl() {

    /**
     * Set by the coroutine launched in init. It reads 0 until that task returns, and stays 0 if
     * there is no register entry.
     */
    var registerPoint: Int = 0
        private set

    init {
        viewModelScope.launch {
            oneTaskList()?.run {
                registerPoint = this.register?.point ?: 0
            }
        }
    }

    /**
     * Null until loadConfigs runs. Each lookup uses the first entry whose key matches.
     */
    private var kvConfig: List<AppKV>? = null

    suspend fun loadConfigs() {
        kvConfig = appConfigs()
    }

    /**
     * True only when the value parses to exactly 1. A value such as "yes" throws and is caught,
     * giving false; a missing key or a null value also gives false.
     */
    private fun keyIsOne(key: String): Boolean {
        kvConfig ?: return false
        val kv: AppKV = kvConfig!!.find { it.key == key } ?: return false
        return try {
            kv.value?.toInt() == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun keyIsValue(key: String): String {
        kvConfig ?: return ""
        val kv: AppKV = kvConfig!!.find { it.key == key } ?: return ""
        return try {
            kv.value ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    //是否开启滑动验证
    fun appVerify(): Boolean {
        return keyIsOne("appVerify")
    }

    //是否开启密码登录
    fun appPasswdLogin(): Boolean {
        return keyIsOne("appPasswdLogin")
    }

    //是否开启手机号登录
    fun appPhoneLogin(): Boolean {
        return keyIsOne("appPhoneLogin")
    }

    //是否开启安全码验证
    fun appSafetyKey(): Boolean {
        return keyIsOne("appSafetyKey")
    }

    //是否开启短信验证
    fun appSms(): Boolean {
        return keyIsOne("appSms")
    }

    fun loginBg(): String {
        return keyIsValue("login_bg")
    }

    //是否绑定手机号
    fun appBindModel(): Int {
        // A missing key, a null value, an unparsable number or a config that is not loaded all
        // land in the catch and become null.
        val bBindMobile = try {
            kvConfig!!.find { it.key == "is_bind_phine" }?.value!!.toInt()
        } catch (e: Exception) {
            null
        }
        val appBindMobile = try {
            kvConfig!!.find { it.key == "appBindMobile" }?.value!!.toInt()
        } catch (e: Exception) {
            null
        }

        // 0/0 gives 1, 1/0 gives 2 and 1/1 gives 3. Every other pair, such as 0/1 or any null,
        // gives 2.
        return when {
            bBindMobile == 0 && appBindMobile == 0 -> {
                1
            }
            bBindMobile == 1 && appBindMobile == 0 -> {
                2
            }
            bBindMobile == 1 && appBindMobile == 1 -> {
                3
            }
            else -> {
                2
            }
        }
    }
}
