/*
 * Declares loading of the remote app config and system config, and clearing the cached app config.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.Configs

interface SecondStart {
    suspend fun loadAppConfig(initUrl: String, configFile: String): AppConfigPojo?
    suspend fun loadSystemConfig(): Configs?
    fun clearAppConfig()
}
