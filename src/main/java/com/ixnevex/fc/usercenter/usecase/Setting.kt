/*
 * Declares app-level use cases: update check, feedback, remote config, task list and store tips,
 * each a suspend call whose null or false result signals failure.
 */
package com.ixnevex.fc.usercenter.usecase

import android.content.Context
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate

interface Setting {

    suspend fun checkUpdate(context: Context): RepCheckUpdate?

    suspend fun feedback(msg: String): Boolean

    suspend fun appConfigs(): List<AppKV>?

    suspend fun oneTaskList(): PointList?

    suspend fun storeModelTips(url: String?): TResp<Any>?
}
