/*
 * Loads the splash flow's configuration from several sources: the bundled init asset, a bundled
 * asset config, the remote config, and a JSON copy of a remote config kept in the app's external
 * files directory. Local reads parse JSON with one Gson instance. The init file is parsed once and
 * then cached for the whole process. saveRemoteConfig writes the file that loadRemoteConfigByFile
 * later reads back.
 */
package com.ixnevex.fc.android.sdk.navi.repository

import android.content.Context

import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.base.BaseRepository
import com.ixnevex.fc.android.sdk.navi.network.Api
import com.ixnevex.fc.android.sdk.navi.network.InitApi
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.InitPojo
import com.ixnevex.fc.android.sdk.navi.pojo.SplashConfig

import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter

/**
 * 闪屏页 repository
 */
class SplashRepository(private val context: Context) : BaseRepository() {

    private val gson = Gson()

    /**
     * 加载接入的初始化配置
     */
    fun loadInitFile(): InitPojo {
        // After the first call the cached value is returned; the return inside run exits
        // loadInitFile directly.
        return cacheInitPojo ?: run {
            val inputStream = context.assets.open(INIT_FILE)
            val buf = ByteArray(inputStream.available())
            inputStream.read(buf)
            inputStream.close()
            val s = String(buf)
            val configs = gson.fromJson(s, InitPojo::class.java)
            cacheInitPojo = configs
            return configs
        }
    }

    /**
     * 加载远程的应用配置
     */
    suspend fun loadRemoteConfig(url: String, fileName: String): AppConfigPojo {
        // initService is called with url on every load, before the service call.
        InitApi.initService(url)
        return InitApi.service.getConfig(fileName)
    }

    /**
     * APP 拉新
     */
    suspend fun appDownloadPlus() = InitApi.service.downloadPlus("androids")

    /**
     * 加载本地的上一次请求的应用配置
     */
    fun loadRemoteConfigByFile(): AppConfigPojo? {
        // Returns null when there is no external files directory or no saved config.
        val file = getCacheConfig() ?: return null
        val inputStream = FileInputStream(file)
        val buf: ByteArray
        try {
            buf = ByteArray(inputStream.available())
            inputStream.read(buf)
        } finally {
            inputStream.close()
        }
        val s = String(buf)
        return gson.fromJson(s, AppConfigPojo::class.java)
    }

    fun saveRemoteConfig(pojo: AppConfigPojo) {
        val s = gson.toJson(pojo)
        // Nothing is written if serialization yields an empty string.
        if (s.isNullOrEmpty()) return
        try {
            val file = getCacheConfigFile() ?: return
            // Any old file is deleted and recreated, so the write replaces the previous config.
            // Failures here are only printed, not thrown.
            if (file.exists()) {
                file.delete()
            }
            if (file.createNewFile()) {
                val fileWriter = FileWriter(file)
                val bufferedWriter = BufferedWriter(fileWriter)
                try {
                    bufferedWriter.write(s)
                    bufferedWriter.flush()
                } finally {
                    bufferedWriter.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCacheConfigFile(): File? {
        // getExternalFilesDir can return null when external storage is unavailable, and the null
        // is passed on to callers.
        val cacheDir = context.getExternalFilesDir(null) ?: return null
        val path = cacheDir.absolutePath
        return File(path + File.separator + CONFIG_FILE)
    }

    private fun getCacheConfig(): File? {
        val file = getCacheConfigFile() ?: return null
        return if (!file.exists()) {
            null
        } else {
            file
        }
    }

    /**
     * 加载assets文件
     */
    fun loadAssetsConfig(fileName: String): AppConfigPojo {
        val inputStream = context.assets.open(fileName)
        val buf = ByteArray(inputStream.available())
        inputStream.read(buf)
        inputStream.close()
        val s = String(buf)
        return gson.fromJson(s, AppConfigPojo::class.java)
    }

    suspend fun getSplashConfig(): SplashConfig? {
        return Api.service.getSplashConfig().asDataNullable()
    }

    companion object {
        private const val CONFIG_FILE = "ixnevex_app_config.json"
        private const val INIT_FILE = "init.json"

        /**
         * Kept in the companion, so all instances share the parsed init config for as long as the
         * process lives.
         */
        private var cacheInitPojo: InitPojo? = null
    }

}
