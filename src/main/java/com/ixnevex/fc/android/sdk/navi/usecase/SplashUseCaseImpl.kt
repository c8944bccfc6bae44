/*
 * Builds the app configuration and the splash ad shown at startup. loadAppConfig reads an init
 * descriptor from the repository, takes the config from assets, from the remote endpoint or from a
 * saved remote copy, stamps init fields onto it and stores it in a companion field so later calls
 * emit it at once. configToAd turns a splash config into an Ad within its time window. Each slide
 * points either at a cached image, named by the MD5 hex of its URL, or at the URL while a
 * background download fills the cache. The cache is a splashFile folder under the external cache
 * directory and is pruned on each configToAd call.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import android.content.Context

import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.PointUtils
import com.ixnevex.fc.android.sdk.core.network.getOkHttpClient
import com.ixnevex.fc.android.sdk.navi.network.InitApi
import com.ixnevex.fc.android.sdk.navi.pojo.Ad
import com.ixnevex.fc.android.sdk.navi.pojo.AdArr
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo
import com.ixnevex.fc.android.sdk.navi.pojo.InitPojo
import com.ixnevex.fc.android.sdk.navi.pojo.SplashConfig
import com.ixnevex.fc.android.sdk.navi.repository.SplashRepository
import com.ixnevex.fc.android.sdk.navi.utils.Hex

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

import okhttp3.Request

class SplashUseCaseImpl(private val context: Context) : SplashUseCase {

    private val repo = SplashRepository(context)
    override fun loadAppConfig(): Flow<AppConfigPojo> {
        return flow {
            // The cached value lives in the companion, so it is shared by every instance, and the
            // repository is not touched at all.
            if (cacheAppConfigPojo != null){
                emit(cacheAppConfigPojo!!)
                return@flow
            }
            val initPojo = repo.loadInitFile()
            if (initPojo.useAssets){
                val assetsConfigPojo = repo.loadAssetsConfig(initPojo.configFile)
                updateConfig(assetsConfigPojo,initPojo)
                emit(assetsConfigPojo)
                return@flow
            }
            // The flag becomes true only when the remote config has content; a thrown exception or
            // null content both lead to the saved-file fallback below.
            var remoteConfigLoaded = false
            var remoteEmitPojo: AppConfigPojo? = null
            try {
                val remoteConfigPojo = repo.loadRemoteConfig(initPojo.initUrl,initPojo.configFile)
                // SaaS settings are applied whenever present, even if content is null and the
                // saved file ends up being emitted.
                remoteConfigPojo?.saasConfig?.let {
                    val saasJson = Gson().toJson(it)
                    PointUtils.initConfig(saasJson,context)
                    Config.getInstance().setStoreH5Url(it.baseConfig?.storeH5Url ?: "")
                    Config.getInstance().setStoreBackUrl(it.baseConfig?.storeBackUrl ?: "")
                }
                val content = remoteConfigPojo?.content
                if (null != content){
                    repo.saveRemoteConfig(remoteConfigPojo)
                    updateConfig(remoteConfigPojo,initPojo)
                    remoteEmitPojo = remoteConfigPojo
                    remoteConfigLoaded = true
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            // Emitting after the try keeps exceptions thrown by the collector out of the catch,
            // which would otherwise print and hide them.
            remoteEmitPojo?.let { emit(it) }
            if (!remoteConfigLoaded){
                // With no remote content and no saved file the flow fails with this exception.
                val configPojo = repo.loadRemoteConfigByFile() ?: throw IllegalArgumentException("获取配置文件失败")
                updateConfig(configPojo,initPojo)
                emit(configPojo)
            }
        }.onEach {
            // Runs for every emitted value, so whichever source won becomes the cache.
            cacheAppConfigPojo = it
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Applied to every freshly loaded config, whether from assets, remote or file, but not again
     * to the cached one.
     */
    private fun updateConfig(appPojo: AppConfigPojo,initPojo: InitPojo) {
        appPojo.saasUrl = initPojo.saasUrl
        appPojo.host = initPojo.initUrl
        appPojo.siteCode = initPojo.siteCode
    }

    override fun getSplashConfig(): Flow<SplashConfig?> {
        return flow {
            emit(repo.getSplashConfig())
        }
    }

    override fun configToAd(config: SplashConfig?): Ad? {
        if (config == null) return null
        // A missing start time of 0 is always passed; a missing end time of 0 means no end,
        // because the check below starts at 1.
        val startTime = config.startTime ?: 0
        val endTime = config.endTime ?: 0
        // Zero or negative durations also become 5, e.g. duration -2 gives 5.
        var duration = config.duration ?: 5
        if (duration < 1) {
            duration = 5
        }
        // Seconds, so startTime and endTime are compared as epoch seconds.
        val time = System.currentTimeMillis() / 1000
        if (time < startTime) return null//未开始
        // E.g. endTime 1000 at time 1200 ends the ad; endTime 0 is skipped, and endTime equal to
        // time still shows.
        if (endTime in 1L until time) return null//已结束
        if (config.fileArr == null && config.urlImgArr.isNullOrEmpty()) return null
        // Cached images of earlier ads are removed; this ad's own stay.
        val names = (config.urlImgArr.takeUnless { it.isNullOrEmpty() }?.map { it.imgUrl!! } ?: config.fileArr!!).map { encodeFileName(it) }
        makeCacheDir(context)?.listFiles()?.forEach { if (it.isFile && it.name !in names) it.delete() }
        val adArrs = arrayListOf<AdArr>()
        // A non-empty urlImgArr takes priority; fileArr is used only otherwise.
        if (config.urlImgArr.isNullOrEmpty()) {
            config.fileArr!!.forEachIndexed { index, imgUrl ->
                val encodeFileName = encodeFileName(imgUrl)
                val hashCache = hashCache(context, encodeFileName)
                val adArr = AdArr()
                // Jump URLs pair with images by position; images beyond the end of urlArr get
                // none.
                if (!config.urlArr.isNullOrEmpty()) {
                    if ((config.urlArr?.size ?: 0) > index) {
                        adArr.jumpUrl = config.urlArr!![index]
                    }
                }
                // Without a cached file the slide keeps the URL and a download starts, so the file
                // can only be found by a later call.
                if (hashCache != null) {
                    adArr.imgFiles = hashCache
                } else {
                    adArr.imgStrs = imgUrl
                    downloadImage(
                        context,
                        imgUrl,
                        encodeFileName
                    )
                }
                adArrs.add(adArr)
            }
        }else{
            // Each entry carries its own jump URL, so no index pairing is needed here.
            config.urlImgArr!!.forEachIndexed { index, urlImgPojo ->
                val imgUrl = urlImgPojo.imgUrl!!
                val encodeFileName = encodeFileName(imgUrl)
                val hashCache = hashCache(context, encodeFileName)
                val adArr = AdArr()
                adArr.jumpUrl = urlImgPojo.url
                if (hashCache != null) {
                    adArr.imgFiles = hashCache
                } else {
                    adArr.imgStrs = imgUrl
                    downloadImage(
                        context,
                        imgUrl,
                        encodeFileName
                    )
                }
                adArrs.add(adArr)
            }
        }
        // Slide change time defaults to 3 when absent.
        return Ad(adArrs, duration, config.changeTime ?: 3)
    }

    override fun loadInitFiles(): Flow<InitPojo> {
        return flow {
            emit(repo.loadInitFile())
        }
    }

    /**
     * The init file is read and InitApi set up when this method is called, before any collection;
     * only the download request runs on collect.
     */
    override fun addDownloadPlus(): Flow<Any?> {
        val initPojo = repo.loadInitFile()
        InitApi.initService(initPojo.initUrl)
        return flow {
            emit(repo.appDownloadPlus())
        }
    }

    /**
     * The same URL always maps to the same name; the raw URL is used if Hex.encode returns null.
     */
    private fun encodeFileName(imgUrl: String):String{
        val md5 = MessageDigest.getInstance("MD5")
        return Hex.encode(md5.digest(imgUrl.toByteArray()))?: imgUrl
    }

    //保存
    fun saveFile(context: Context, fileName: String, ins: InputStream) {
        // With no external cache directory nothing is written and no error is raised.
        val file = makeCacheDir(context) ?: return
        val imgFile = File(file, fileName)
        // An old file is replaced; if deleting or creating fails the method returns without
        // writing.
        if (imgFile.exists()) {
            if (!imgFile.delete()){
                return
            }
        }
        if(!imgFile.createNewFile()) return
        val fos = FileOutputStream(imgFile)
        //写入
        try {
            // use closes both streams whether the copy succeeds or fails.
            fos.use { ins.use { ins.copyTo(fos) } }
        } catch (e: Exception) {
            // A broken download leaves no part file to be taken for a cached image.
            imgFile.delete()
            throw e
        }
    }

    //缓存目录
    private fun makeCacheDir(context: Context): File? {
        // externalCacheDir is null when external storage is unavailable, and all cache methods
        // then return early.
        val cacheDir =
            context.externalCacheDir ?: return null
        val file =
            File(cacheDir, "splashFile")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    private fun downloadImage(context: Context, imgUrl: String, fileName: String) {
        // Launched on GlobalScope, so the download is not tied to the caller and failures are only
        // printed.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(imgUrl).build()
                getOkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val byteStream = response.body?.byteStream() ?: return@launch
                        saveFile(context, fileName, byteStream)
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Only existence is checked; any file with the hashed name counts as cached.
     */
    private fun hashCache(context: Context, fileName: String): File? {
        val file =
            makeCacheDir(context) ?: return null
        val imgFile = File(file, fileName)
        if (imgFile.exists()) {
            return imgFile
        }
        return null
    }

    companion object{
        /**
         * Kept for the life of the process and set by loadAppConfig.
         */
        var cacheAppConfigPojo: AppConfigPojo? = null
    }
}
