/*
 * Network side of the hotfix flow. getStrategy fetches the strategy for the configured appKey and
 * appId as a hex string, decrypts it with the config's secret key and parses it into
 * BaseData<HotfixInfo>. uploadReport writes a report as JSON under a per-app, per-date and
 * per-device storage path. openStream opens an HTTP stream for downloading a patch. Each method
 * reads SMFBase's config when called, so that config must be set up first.
 */
package com.ixnevex.smf.hotfix.internal

import android.content.Context
import com.google.gson.Gson
import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.network.getOkHttpClient
import com.ixnevex.smf.platform.security.AESSecurity
import com.ixnevex.smf.platform.storage.uploadJson
import com.ixnevex.smf.platform.utils.Hex
import com.ixnevex.smf.platform.utils.getDeviceUUID
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import com.ixnevex.smf.upgrade.internal.pojo.Report
import okhttp3.Request
import smf.hotfix.HotfixInfo
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class HotfixRepository {

    /**
     * get strategy
     * @return HotfixInfo?
     */
    suspend fun getStrategy(): HotfixInfo? {
        return try {
            val appKey = SMFBase.getConfig().appKey
            val appId = SMFBase.getConfig().appId
            val result = Api.getService().fetchStrategy(appKey, appId)
            val data = Hex.decode(result.string())
            // A null decrypt result is turned into an IOException, which the outer catch turns
            // into a null return.
            val decryptResult = AESSecurity().decrypt(data, SMFBase.getConfig().secretKey.toByteArray())
                ?: throw IOException("数据非法")
            val json = String(decryptResult)
            val type = StrategyTypeToken().type
            // A Gson parse failure is rethrown as an IOException and also ends in the outer catch,
            // so every failure in getStrategy returns null.
            val base: BaseData<HotfixInfo> = try {
                Gson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                throw IOException("数据异常")
            }
            // A non-200 code returns null, the same result as an error, so callers cannot tell a
            // refusal from a failure.
            if (base.code != 200) {
                null
            } else base.data
        } catch (e: Exception) { null }
    }

    /**
     * 上传热更上报
     * @param context Context
     * @param data BaseData<Report>
     * @return Boolean
     */
    suspend fun uploadReport(context: Context, data: BaseData<Report>): Boolean {
        val appKey = SMFBase.getConfig().appKey
        val appId = SMFBase.getConfig().appId
        // The yyyy/MM/dd pattern adds three path segments, so reports are grouped by day.
        val currentDate = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE).format(Date(System.currentTimeMillis()))
        val deviceIdentify = getDeviceUUID(context)
        // A random UUID, uppercased with its dashes removed, gives 32 characters plus ".json", so
        // each report gets its own file.
        val fileName = UUID.randomUUID().toString().uppercase(Locale.getDefault()).replace("-", "") + ".json"
        val filePath = "smf/data/$appKey/hotfix/$appId/android/hotfix_reporter/$currentDate/$deviceIdentify/$fileName"
        val json = Gson().toJson(data)
        // The upload counts as a success only when uploadJson returns a non-null result.
        return uploadJson(context, filePath, json) != null
    }

    /**
     * open patch file stream
     * @param url String
     * @return InputStream?
     */
    fun openStream(url: String): InputStream? {
        val request = Request.Builder()
            .url(url)
            .build()
        val call = getOkHttpClient().newCall(request)
        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                // The body stream is returned open, so the caller owns it and must close it to
                // release the connection; a missing body gives null.
                response.body?.byteStream()
            } else {
                // The response is closed on an HTTP error so its connection is released before
                // returning null.
                response.close()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
