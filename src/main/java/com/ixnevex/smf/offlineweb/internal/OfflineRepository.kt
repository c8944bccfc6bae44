/*
 * Fetches the remote offline strategy for a business id and uploads result reports. getStrategy
 * reads a hex string from the response and decrypts it with AES using the configured secret key.
 * It then parses the text as a BaseData envelope through StrategyTypeToken, and any failure along
 * the way becomes null. report serializes a report to JSON and uploads it under a path built from
 * app, business, date, device and a random id, returning whether the upload produced a result.
 */
package com.ixnevex.smf.offlineweb.internal

import android.content.Context
import com.google.gson.Gson
import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.security.AESSecurity
import com.ixnevex.smf.platform.storage.uploadJson
import com.ixnevex.smf.platform.utils.Hex
import com.ixnevex.smf.platform.utils.getDeviceUUID
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import com.ixnevex.smf.upgrade.internal.pojo.Report
import okhttp3.ResponseBody
import smf.offlineweb.OfflineStrategy
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 离线数据仓库
 */
internal class OfflineRepository {

    /**
     * 获取配置下放
     */
    suspend fun getStrategy(businessId: String): OfflineStrategy? {
        try {
            val appKey = SMFBase.config.appKey
            val appId = SMFBase.config.appId
            //获取响应
            val body: ResponseBody = Api.Client.service().fetchStrategy(appKey, appId, businessId)
            //解密
            val secretKey = SMFBase.config.secretKey.toByteArray()
            val bytesData = Hex.decode(body.string())
            // A null decryption is turned into an IOException so that the outer catch returns
            // null.
            val decryptData = AESSecurity().decrypt(bytesData, secretKey) ?: throw IOException("数据非法")
            val json = String(decryptData)
            //反序列化
            val type = StrategyTypeToken().type
            val baseData: BaseData<OfflineStrategy>? = try {
                Gson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                throw IOException("数据异常")
            }
            // A null envelope also lands here, since null != 200, so it returns null just like a
            // network or parse failure.
            if (baseData?.code != 200) {
                return null
            }
            return baseData?.data
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 上报结果
     */
    suspend fun report(context: Context, data: BaseData<Report>, businessId: String): Boolean {
        val appKey = SMFBase.config.appKey
        val appId = SMFBase.config.appId
        // The slashes in the yyyy/MM/dd date add three nested folders to the upload path.
        val date = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE).format(Date(System.currentTimeMillis()))
        val deviceId = context.getDeviceUUID()
        val uuid = UUID.randomUUID().toString().uppercase(Locale.getDefault()).replace("-", "")
        val json = Gson().toJson(data)
        val result =
            context.uploadJson(path = "smf/data/$appKey/offline/$appId/android/$businessId/$date/$deviceId/$uuid.json", json)
        return result != null
    }
}
