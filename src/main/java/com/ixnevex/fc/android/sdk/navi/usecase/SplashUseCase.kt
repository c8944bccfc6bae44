/*
 * Declares the splash-screen operations, each returning a Flow except configToAd, which maps a
 * possibly null splash config to a possibly null Ad.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import androidx.annotation.WorkerThread

import com.ixnevex.fc.android.sdk.navi.pojo.Ad
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.InitPojo
import com.ixnevex.fc.android.sdk.navi.pojo.SplashConfig

import kotlinx.coroutines.flow.Flow

interface SplashUseCase {


    /**
     * These two are marked for calls off the main thread.
     */
    @WorkerThread
    fun loadAppConfig(): Flow<AppConfigPojo>


    @WorkerThread
    fun loadInitFiles(): Flow<InitPojo>

    fun getSplashConfig(): Flow<SplashConfig?>

    fun configToAd(config: SplashConfig?): Ad?

    fun addDownloadPlus(): Flow<Any?>
}
