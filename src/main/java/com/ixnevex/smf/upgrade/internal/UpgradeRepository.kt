/*
 * Talks to the upgrade backend. getStrategy fetches the upgrade strategy, decrypts it and parses
 * it. report uploads a report as JSON to storage. Both methods read appKey and appId from
 * SMFBase's configuration.
 */
package com.ixnevex.smf.upgrade.internal

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.security.AESSecurity
import com.ixnevex.smf.platform.storage.uploadJson
import com.ixnevex.smf.platform.utils.Hex
import com.ixnevex.smf.platform.utils.getDeviceUUID
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import com.ixnevex.smf.upgrade.internal.pojo.Report
import com.ixnevex.smf.upgrade.internal.pojo.Strategy

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal class UpgradeRepository {

    /**
     * Any failure in the network call, hex decoding, decryption or parsing is caught and turned
     * into null. A response code other than 200 also gives null, and a 200 response can still
     * carry null data.
     */
    suspend fun getStrategy(): Strategy? {
        return try {
            val appKey = SMFBase.getConfig().getAppKey()
            val appId = SMFBase.getConfig().appId
            val body = Api.getService().getUpgradeData(appKey, appId)
            // The bytes of the secret key string serve as the AES key for decrypting the
            // hex-decoded body.
            val keyBytes = SMFBase.getConfig().getSecretKey().toByteArray()
            val dataBytes = Hex.decode(body.string())

            val responseJson =
                AESSecurity().decrypt(dataBytes, keyBytes)?.let { String(it) }
                    ?: throw IOException("数据非法")

            val upgradeResponse = try {
                // The anonymous TypeToken subclass keeps the generic BaseData<Strategy> type,
                // which a plain class literal would lose to erasure.
                Gson().fromJson<BaseData<Strategy>>(
                    responseJson,
                    object : TypeToken<BaseData<Strategy>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw IOException("数据异常")
            }
            if (upgradeResponse.code == 200) {
                return upgradeResponse.data
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns whether uploadJson gave a non-null result; exceptions are not caught here.
     */
    suspend fun report(context: Context, data: BaseData<Report>): Boolean {
        val appKey = SMFBase.getConfig().getAppKey()
        val appId = SMFBase.getConfig().appId
        val date =
            SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE).format(Date(System.currentTimeMillis()))
        val deviceID = context.getDeviceUUID()
        val uuid = UUID.randomUUID().toString().uppercase(Locale.getDefault()).replace("-", "")
        // The date pattern adds year, month and day as separate path segments. The random
        // 32-character uppercase UUID makes each report a new file, giving a path such as
        // .../upgrade_reporter/<yyyy>/<MM>/<dd>/<deviceID>/<UUID>.json.
        val path = "smf/data/$appKey/upgrade/$appId/android/upgrade_reporter/$date/$deviceID/${uuid}.json"
        val json = Gson().toJson(data)
        val result = context.uploadJson(path = path, json = json)
        return result != null
    }
}
