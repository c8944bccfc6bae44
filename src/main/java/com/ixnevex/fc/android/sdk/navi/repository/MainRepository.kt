/*
 * Wraps the main screen's remote calls: the update check, the token validity check and the popup
 * list. The popup call first reads the saved system config on the IO dispatcher to get the site
 * domain and access key. It then builds the request URL and header from those two values.
 */
package com.ixnevex.fc.android.sdk.navi.repository

import android.content.Context

import com.ixnevex.fc.android.sdk.core.base.BaseRepository
import com.ixnevex.fc.android.sdk.navi.network.Api
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo
import com.ixnevex.fc.android.sdk.navi.pojo.RepCheckUpdate
import com.ixnevex.fc.android.sdk.navi.usecase.SettingImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 主页 repository
 */
class MainRepository(private val context: Context) : BaseRepository() {

    suspend fun checkUpdate(version: String): RepCheckUpdate = Api.service.checkUpdate(
            version,
            "Android"
        ).asData()

    /**
     * 检查码流失效
     */
    suspend fun checkTokenInvalid(memberCode: String): Boolean {
        // Only code 501 counts as invalid, so every other code, error codes included, returns
        // true.
        return Api.service.checkTokenInvalid(memberCode).code != 501
    }

    /**
     * 弹窗列表
     */
    suspend fun popList(): PopPojo? {
        val impl = SettingImpl(context.applicationContext)
        var domain: String? = null
        var accessKey: String? = null
        withContext(Dispatchers.IO) {
            val configs = impl.loadSystemConfig()
            domain = configs?.siteData?.saasDomain
            accessKey = configs?.siteData?.accessKey
        }
        // If the config, its site data or either field is missing, no request is made and null is
        // returned.
        return if (domain == null || accessKey == null) {
            null
        } else {
            val target = "$domain/operate/api/popup/index"
            val headers = mapOf(
                "access-key" to accessKey!!
            )
            Api.service.popList(target, headers).asDataNullable()
        }
    }
}
