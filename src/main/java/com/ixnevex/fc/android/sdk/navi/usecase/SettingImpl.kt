/*
 * Fetches app configs from the repository, keeps them in a companion-level cache shared by every
 * instance, and saves them as JSON in the app's external files directory. downloadSystemConfig
 * fetches, caches and writes in that order on the IO dispatcher. loadSystemConfig returns the
 * cache if it is set, otherwise reads and parses the saved file, so configs from an earlier run
 * can be used before a download finishes.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import android.content.Context

import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.navi.pojo.Configs
import com.ixnevex.fc.android.sdk.navi.repository.getAppConfigs

import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SettingImpl(private val context: Context) : Setting {
    /**
     * Any exception from the fetch or the save is caught below flowOn, logged, and turned into a
     * single null emission instead of failing the collector.
     */
    override fun downloadSystemConfig(): Flow<Configs?> {
        return flow {
            val config = getAppConfigs()
            // The cache is set before the file write, so a write that throws still leaves the
            // in-memory value, even though the flow then emits null.
            apiConfig = config
            saveConfig(config)
            emit(config)
        }.flowOn(Dispatchers.IO)
            .catch {
                it.printStackTrace()
                emit(null)
            }
    }

    override fun loadSystemConfig(): Configs? {
        apiConfig?.let {
            return@loadSystemConfig it
        }
        try {
            // With no external files directory this returns null and leaves the cache empty.
            val config = getAppConfigFile() ?: return null
            val fis = FileInputStream(config)
            val bytes = ByteArray(fis.available())
            fis.read(bytes)
            fis.close()
            val json = String(bytes, Charsets.UTF_8)
            // A read or parse failure is caught, so apiConfig stays null and null is returned.
            apiConfig = Gson().fromJson<Configs>(json, Configs::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return apiConfig
    }

    private fun saveConfig(config: Configs?) {
        // A null config or empty JSON leaves any existing file untouched.
        config ?: return
        val json = Gson().toJson(config)
        if (json.isNullOrEmpty()) return
        val file = getAppConfigFile() ?: return
        // The old file is deleted and recreated, and if createNewFile returns false nothing is
        // written.
        if (file.exists()) {
            file.delete()
        }
        val result = file.createNewFile()
        if (!result) return
        val fw = FileWriter(file)
        val bw = BufferedWriter(fw)
        bw.write(json)
        bw.flush()
        bw.close()
    }

    private fun getAppConfigFile(): File? {
        // Android returns null here when external storage is unavailable.
        val externalDir = context.getExternalFilesDir(null)
        val path = externalDir?.absolutePath ?: return null
        return File(path + File.separator + CONFIG_FILE_NAME)

    }

    companion object {
        /**
         * Lives in the companion, so all SettingImpl instances share one cached value.
         */
        private var apiConfig: Configs? = null
        private const val CONFIG_FILE_NAME = "nav_configs_2.json"

    }
}
