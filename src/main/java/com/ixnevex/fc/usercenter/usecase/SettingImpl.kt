/*
 * Implements Setting through repo functions and one Api call, mostly turning exceptions into null
 * or false. Config and task list results are cached in companion fields shared by every instance
 * for the life of the process. appConfigs also copies the site domain and access key into
 * SaasConfig, which oneTaskList and the push list call first.
 */
package com.ixnevex.fc.usercenter.usecase

import android.content.Context
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.entity.Configs
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate
import com.ixnevex.fc.usercenter.network.Api
import com.ixnevex.fc.usercenter.utils.SaasConfig

class SettingImpl: Setting {

    companion object {
        /**
         * Null means not loaded yet or failed, so the next call fetches again; once set, neither
         * cache is ever refreshed.
         */
        private var cacheConfigs: List<AppKV>? = null
        private var pointListCache: PointList? = null
    }

    override suspend fun checkUpdate(context: Context): RepCheckUpdate? {
        try {
            // A missing package makes getPackageInfo throw, which is caught below and gives null.
            val pInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            val version = pInfo.versionName ?: ""
            return com.ixnevex.fc.usercenter.repo.checkUpdate(version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun feedback(msg: String): Boolean {
        try {
            com.ixnevex.fc.usercenter.repo.feedback(msg)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    override suspend fun appConfigs(): List<AppKV>? {
        if (cacheConfigs != null) return cacheConfigs
        try {
            val configs: Configs? = com.ixnevex.fc.usercenter.repo.getAppConfigs()
            // If configs or its data is null the cache stays null, so a later call tries again.
            cacheConfigs = configs?.data

            // SaasConfig changes only when siteData is present; otherwise earlier values are kept.
            configs?.siteData?.run {
                SaasConfig.saasDomain = saas_domain
                SaasConfig.accessKey = access_key
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cacheConfigs
    }

    override suspend fun oneTaskList(): PointList? {
        if (pointListCache != null) return pointListCache
        // 先配置，获取saasDomain
        appConfigs()
        try {
            pointListCache = com.ixnevex.fc.usercenter.repo.oneTaskList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pointListCache
    }

    /**
     * Unlike the other methods, errors here are not caught and reach the caller.
     */
    override suspend fun storeModelTips(url: String?) = Api.service.storeTips(url)
}
