package com.ixnevex.fc.android.sdk.core.network

import android.content.Context
import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.user.UserManager
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

/**
 * Reading/watching points. A screen calls [addPoint] every [getConfig] seconds while the user
 * stays on an item and keeps going while [handleUpload] returns true: each call sends the points
 * gathered so far to `{saasUrl}api/point/addPoint` and stops once the day's limit of the kind is
 * reached or nobody is signed in. The rules come from the app config's saas_config ([initConfig]).
 */
class PointUtils {
    companion object {
        val video = "video"
        val community = "community"
        val list = "list"
        val live = "live"

        private const val DEFAULT_TIME = 30
        private var rules: Map<String, SaasConfig.PointRule> = emptyMap()
        private val pending = HashMap<String, MutableList<String>>()
        private val sentToday = HashMap<String, Int>()
        private var day = ""

        /** Reads the point rules from the saas_config JSON. */
        fun initConfig(json: String, context: Context) {
            rules = try {
                Gson().fromJson(json, SaasConfig::class.java)?.pointConfig ?: emptyMap()
            } catch (e: Exception) {
                emptyMap()
            }
        }

        /** Seconds between two points of [type]. */
        fun getConfig(type: String): Int = rules[type]?.time?.takeIf { it > 0 } ?: DEFAULT_TIME

        /** Records one point of [type] earned on item [id]. */
        @Synchronized
        fun addPoint(type: String, id: String) {
            pending.getOrPut(type) { mutableListOf() }.add(id)
        }

        /** Sends the gathered points of [type]; false when no more points can be earned today. */
        @Synchronized
        fun handleUpload(type: String): Boolean {
            val user = UserManager.getInstance().user ?: return false.also { pending.remove(type) }
            val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            if (today != day) {
                day = today
                sentToday.clear()
            }
            val limit = rules[type]?.limit ?: 0
            val ids = pending.remove(type).orEmpty()
            val sent = sentToday[type] ?: 0
            val allowed = if (limit > 0) ids.take((limit - sent).coerceAtLeast(0)) else ids
            if (allowed.isNotEmpty()) {
                sentToday[type] = sent + allowed.size
                upload(type, allowed, user.token)
            }
            return limit <= 0 || sentToday[type] ?: 0 < limit
        }

        private fun upload(type: String, ids: List<String>, token: String?) {
            val body = FormBody.Builder()
                .add("type", type)
                .add("ids", ids.joinToString(","))
                .add("token", token ?: "")
                .build()
            val sentDay = day
            val request = try {
                Request.Builder().url(Config.getInstance().saasUrl + "api/point/addPoint").post(body).build()
            } catch (e: IllegalArgumentException) {
                restore(type, ids, sentDay)
                return
            }
            getOkHttpClient().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    restore(type, ids, sentDay)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.close()
                }
            })
        }

        @Synchronized
        private fun restore(type: String, ids: List<String>, sentDay: String) {
            pending.getOrPut(type) { mutableListOf() }.addAll(0, ids)
            if (sentDay == day) {
                sentToday[type] = ((sentToday[type] ?: 0) - ids.size).coerceAtLeast(0)
            }
        }
    }
}
