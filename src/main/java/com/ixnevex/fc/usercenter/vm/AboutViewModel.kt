/*
 * Loads the app's key-value configs through the delegated Setting and answers whether the
 * check-update entry should be shown. loadConfigs must finish first, because appShowCheckUpdate
 * returns false while no configs are loaded.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl

class AboutViewModel(
    application: Application
) : BaseViewModel(application), Setting by SettingImpl() {

    private var kvConfig: List<AppKV>? = null

    suspend fun loadConfigs() {
        kvConfig = appConfigs()
    }

    fun appShowCheckUpdate(): Boolean {
        if (kvConfig == null) return false
        // Only the first "show_android" entry counts, and it shows only when its value parses to
        // 1. A null value gives false, and a non-numeric value throws, which is caught and gives
        // false.
        val kv = kvConfig!!.firstOrNull { it.key == "show_android" }
        if (kv != null) {
            return try {
                kv.value?.toInt() == 1
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        return false
    }

}
