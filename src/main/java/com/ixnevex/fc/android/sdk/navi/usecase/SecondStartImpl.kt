/*
 * Loads the remote app config once per process and keeps it in a companion field shared by every
 * instance until clearAppConfig resets it.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import android.content.Context
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.Configs
import com.ixnevex.fc.android.sdk.navi.repository.SplashRepository
import com.ixnevex.fc.android.sdk.navi.repository.getAppConfigs

class SecondStartImpl(val context: Context) : SecondStart {
    companion object {
        private var appConfigPojo: AppConfigPojo? = null
    }

    private val repo: SplashRepository = SplashRepository(context)

    override suspend fun loadAppConfig(initUrl: String, configFile: String): AppConfigPojo? {
        // A cached config is returned regardless of the initUrl and configFile passed.
        if (null != appConfigPojo) {
            return appConfigPojo
        }
        val pojo = repo.loadRemoteConfig(initUrl, configFile)
        // Only a config with content is cached, with its host set to the URL it came from.
        if (null == pojo || null == pojo.content) {
            return null
        }
        pojo.host = initUrl
        appConfigPojo = pojo
        return pojo
    }

    override suspend fun loadSystemConfig(): Configs? {
        return try {
            getAppConfigs()
        } catch (ignore: Exception) {
            null
        }
    }

    override fun clearAppConfig() {
        appConfigPojo = null
    }
}
