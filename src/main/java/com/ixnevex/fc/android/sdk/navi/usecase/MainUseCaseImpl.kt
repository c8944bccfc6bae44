/*
 * Checks the server for an app update and decides whether to show it, and wraps the sign-in check
 * and pop list fetch so failures become fixed results. checkUpdate keeps the last stored update as
 * JSON and the last day it ran in the update_info preferences, and compares them with each fresh
 * answer to hold optional prompts to once a day.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo
import com.ixnevex.fc.android.sdk.navi.pojo.RepCheckUpdate
import com.ixnevex.fc.android.sdk.navi.repository.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainUseCaseImpl(context: Context) : MainUseCase {

    private val repo = MainRepository(context)
    private val gson = Gson()

    /**
     * Runs on the IO dispatcher; an answer with no update URL emits null without touching
     * preferences.
     */
    override fun checkUpdate(context: Context): Flow<RepCheckUpdate?> {
        return flow {
            val packageInfo = context.applicationContext.packageManager
                .getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName!!
            val update = repo.checkUpdate(versionName)
            if (update.updateUrl.isNullOrEmpty()) {
                emit(null)
                return@flow
            }
            var show = false
            val sp = context.getSharedPreferences(SP_UPDATE_NAME, Context.MODE_PRIVATE)
            val oldInfo = getOldUpdateInfo(sp, gson)
            // Type 1, a forced update or an id different from the stored one always shows and
            // replaces the stored JSON; otherwise only type 2 can show, and only when the stored
            // day differs from today, so a second check on the same day emits null.
            if (update.updateType == 1) {
                show = true
                putUpdateInfo(sp, gson, update)
            } else if (update.isForce() == 1) {
                show = true
                putUpdateInfo(sp, gson, update)
            } else if (oldInfo == null || oldInfo.version == null ||
                oldInfo.id != update.id
            ) {
                show = true
                putUpdateInfo(sp, gson, update)
            } else {
                // 每天最多提示1次
                val lastShow = getLastShowUpdateDay(sp)
                val today = getToday()
                if (update.updateType == 2 && lastShow != today) {
                    show = true
                }
            }
            // The day is recorded on every run that gets here, whether or not the update was
            // shown.
            putShowDay(sp)
            emit(if (show) update else null)
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun checkTokenInvalid(): Boolean? {
        // No user or no user code answers false.
        val user = UserManager.getInstance().user ?: return false
        val code = user.code ?: return false
        return try {
            repo.checkTokenInvalid(code)
        } catch (e: Exception) {
            // A failed check keeps the sign-in.
            true
        }
    }

    override suspend fun getPopList(): PopPojo? {
        return try {
            // Any exception from the repository gives null instead of failing the caller.
            repo.popList()
        } catch (e: Exception) {
            null
        }
    }

    private fun putUpdateInfo(sp: SharedPreferences, gson: Gson, update: RepCheckUpdate) {
        try {
            val json = gson.toJson(update)
            if (!json.isNullOrEmpty()) {
                sp.edit().putString(SP_KEY_UPDATE, json).apply()
            }
        } catch (ignore: Exception) {
        }
    }

    private fun getOldUpdateInfo(sp: SharedPreferences, gson: Gson): RepCheckUpdate? {
        // A missing, empty or unparsable entry gives null, which checkUpdate treats as a new
        // update.
        val jsonInfo = sp.getString(SP_KEY_UPDATE, null)
        try {
            if (!TextUtils.isEmpty(jsonInfo)) {
                return gson.fromJson(jsonInfo, RepCheckUpdate::class.java)
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    private fun getLastShowUpdateDay(sp: SharedPreferences): String {
        return sp.getString(SP_KEY_SHOW_TIME, null) ?: ""
    }

    private fun putShowDay(sp: SharedPreferences) {
        val today = getToday()
        val todayUnknown = TextUtils.equals("", today)
        // An empty day from a formatting failure is never written, so the stored day keeps its
        // last real value.
        if (!todayUnknown) {
            sp.edit().putString(SP_KEY_SHOW_TIME, getToday()).apply()
        }
    }

    private fun getToday(): String {
        return try {
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
            // Dashes are stripped, giving an eight-digit day string in the yyyyMMdd shape, or
            // empty on failure.
            df.format(Date()).replace("-", "")
        } catch (e: Exception) {
            ""
        }
    }


    companion object {
        private const val SP_UPDATE_NAME = "update_info"
        private const val SP_KEY_UPDATE = "info"
        private const val SP_KEY_SHOW_TIME = "time"
    }

}
