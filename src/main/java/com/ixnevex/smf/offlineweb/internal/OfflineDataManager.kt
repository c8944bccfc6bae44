/*
 * Manages offline web packages, one directory per businessId under filesDir/offlineweb/html5, with
 * downloads staged under offlineweb/tmp. A package can be installed from the APK assets, or from a
 * downloaded zip: downloadBiz fetches and MD5-checks the zip, saveBizMeta writes its config.json
 * and report.json next to it, and unzipTempToOffline installs them. Both install paths go through
 * installBiz, which checks expiry and version, then replaces the package directory and writes the
 * config into it. Installs and removals hold the write lock, while listBusinesses and outside
 * readers use the public readLock. The directory paths are set lazily by ensureDirectories and
 * shared by every method.
 */
package com.ixnevex.smf.offlineweb.internal

import android.content.Context

import com.google.gson.Gson
import com.ixnevex.smf.offlineweb.entry.ConfigJson
import com.ixnevex.smf.platform.log.SMFLog
import com.ixnevex.smf.platform.network.okHttpClient
import com.ixnevex.smf.platform.utils.Hex
import com.ixnevex.smf.upgrade.internal.pojo.Report

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.withLock
import kotlin.text.Charsets

import okhttp3.Request

import smf.offlineweb.OfflineFiles
import smf.offlineweb.OfflineStrategy

object OfflineDataManager {
    private const val TAG = "offlineWeb.OfflineData"

    /**
     * 读写锁
     */
    private val rwLock = ReentrantReadWriteLock()
    private val writeLock = rwLock.writeLock()
    /**
     * Public so that code outside this object can read package files without seeing an install or
     * removal half-way through.
     */
    val readLock = rwLock.readLock()

    //H5文件夹
    private var html5Dir: String? = null

    //下载存储
    private var tmpDir: String? = null

    private val gson: Gson = Gson()

    /**
     * 确保初始化目录完成
     */
    private fun ensureDirectories(context: Context): Boolean {
        // Double-checked: the cheap test skips the lock once both paths are set, and the test is
        // repeated inside the lock so that concurrent first callers do not both build them. A
        // failed html5 mkdirs returns false and leaves both fields unset, so the next call tries
        // again. The result of the tmp mkdirs is not checked here.
        if (tmpDir.isNullOrEmpty() || html5Dir.isNullOrEmpty()) {
            synchronized(this) {
                if (tmpDir.isNullOrEmpty() || html5Dir.isNullOrEmpty()) {
                    val root = context.filesDir.absolutePath + File.separator + "offlineweb"
                    val html5 = root + File.separator + "html5"
                    val tmp = root + File.separator + "tmp"
                    val html5File = File(html5)
                    if (!html5File.exists()) {
                        if (!html5File.mkdirs()) {
                            SMFLog.e(TAG, "mkdirs failed: $html5")
                            return false
                        }
                    }
                    html5Dir = html5
                    tmpDir = tmp
                    if (!File(tmp).exists()) {
                        File(tmp).mkdirs()
                    }
                }
            }
        }
        return true
    }

    /**
     * 返回业务的离线包目录，目录初始化失败时返回null
     */
    fun getBizDir(context: Context, businessId: String): String? {
        if (!ensureDirectories(context))
            return null
        // For businessId "demo" this returns <filesDir>/offlineweb/html5/demo. The directory
        // itself may not exist yet.
        return if (html5Dir == null) {
            null
        } else {
            "$html5Dir${File.separator}$businessId"
        }
    }

    /**
     * 业务的下载临时目录
     */
    private fun getTmpBizDir(businessId: String): File {
        // No directory is created here. downloadBiz and saveBizMeta create it when missing.
        return File("$tmpDir${File.separator}$businessId")
    }

    /**
     * 读取已安装业务的config.json
     */
    fun readLocalConfig(context: Context, businessId: String): ConfigJson? {
        // Runs without taking a lock. Returns null when the directories cannot be set up or no
        // config.json is installed. A Gson parse error is not caught here, so it reaches the
        // caller.
        val bizDir = getBizDir(context, businessId) ?: return null
        val configFilePath = "$bizDir${File.separator}config.json"
        val configFile = File(configFilePath)
        return if (configFile.exists()) {
            val source = OfflineFiles.openSource(configFile)
            val configJson = source.readUtf8()
            source.close()
            gson.fromJson(configJson, ConfigJson::class.java)
        } else {
            null
        }
    }

    /**
     * Assets的配置
     */
    private fun loadAssetConfig(context: Context, businessId: String): ConfigJson? {
        // The asset layout mirrors the installed one: html5/<businessId>/config.json. Any failure,
        // such as a missing asset or bad JSON, is logged and turned into null.
        val configPath = "html5${File.separator}$businessId${File.separator}config.json"
        return try {
            val source = OfflineFiles.bufferSource(context.assets.open(configPath))
            val configJson = source.readUtf8()
            source.close()
            gson.fromJson(configJson, ConfigJson::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            SMFLog.e(TAG, "getAssetConfig $e")
            null
        }
    }

    /**
     * 获取所有业务号
     */
    fun listBusinesses(context: Context): List<String>? {
        if (!ensureDirectories(context))
            return null
        return if (html5Dir == null) {
            null
        } else {
            // Held under the read lock so that a directory being deleted or unzipped by installBiz
            // is not listed part-way. Only subdirectory names are returned, which are the
            // businessIds. Null means the directory is missing or listing failed.
            readLock.withLock {
                try {
                    val html5Dir = File(html5Dir)
                    if (html5Dir.exists()) {
                        html5Dir.listFiles()?.filter {
                            it.isDirectory
                        }?.map {
                            it.name
                        }
                    } else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * 从Assets相对路径安装zip文件
     */
    fun releaseBizFromAssets(context: Context, businessId: String): Boolean {
        // Takes the write lock around the whole install, as installBiz expects. The zip is read
        // from html5/<businessId>/<businessId>.zip in assets.
        writeLock.withLock {
            return installBiz(context, businessId, {
                //存档于Assets内的对应业务的config.json
                loadAssetConfig(context, businessId)
            }, {
                //zip包在Assets内的路径
                val assetName = "html5${File.separator}$businessId${File.separator}$businessId.zip"
                OfflineFiles.unzip(context.assets.open(assetName), it)
            })
        }
    }

    /**
     * 删除已下载的包
     */
    fun removeBiz(context: Context, businessId: String): Boolean {
        // A package that is not installed counts as removed, so the method returns true.
        val bizDir = getBizDir(context, businessId) ?: return false
        return writeLock.withLock {
            val bizFile = File(bizDir)
            if (bizFile.exists()) {
                OfflineFiles.delete(bizFile)
            } else true
        }
    }

    /**
     * Replaces the installed package for businessId. Callers must hold writeLock. The order of
     * steps is: load the config, reject it if expired, skip if the installed version is not older,
     * delete the old directory, recreate it, unzip, then write the config. A true result from
     * zipBlock is the only success path past the version check.
     */
    private fun installBiz(
        context: Context,
        businessId: String,
        jsonBlock: () -> ConfigJson?,
        zipBlock: (String) -> Boolean
    ): Boolean {
        val startTime = System.currentTimeMillis()
        val config = jsonBlock.invoke()
        if (config == null) {
            SMFLog.e(TAG,
                    "businessId = $businessId,没有读到zip离线包的配置信息"
            )
            return false
        }
        //判断是否过期
        val expired = config.expired ?: 0L
        if (expired > 0L && System.currentTimeMillis() / 1000 > expired) {
            SMFLog.e(TAG,
                    "businessId = $businessId, zip离线包已过期"
            )
            return false
        }
        //判断准备解压的版本和已有的版本的关系
        val newVersion = try {
            //准备解压zip包的version
            config.version?.split(".")?.map { it.toInt() }
        } catch (e: Exception) {
            e.printStackTrace()
            SMFLog.e(TAG,
                    "解析待解压version失败，version=${config.version}"
            )
            null
        } ?: listOf(0)
        val oldConfig = readLocalConfig(context, businessId)
        if (oldConfig != null) {
            //正在使用的version
            val oldVersion = try {
                oldConfig.version?.split(".")?.map { it.toInt() }
            } catch (e: Exception) {
                e.printStackTrace()
                SMFLog.e(TAG,
                        "解析使用中的version失败，version=${oldConfig.version}"
                )
                null
            } ?: listOf(0)
            // The result of compareVersionParts(old, new) decides this. When it is zero or more,
            // the existing package is kept and the call still reports success, so callers cannot
            // tell a skip from a fresh install.
            if (compareVersionParts(oldVersion, newVersion) >= 0) {
                SMFLog.d(TAG,
                        "businessId=$businessId离线包目录已经存在, 大于等于新版本版本, version:$oldVersion>=$newVersion"
                )
                return true
            }
        }
        //文件准备
        val bizDir = getBizDir(context, businessId) ?: run {
            SMFLog.e(TAG,
                    "获取离线包目录为失败businessId=$businessId"
            )
            return false
        }
        val bizFile = File(bizDir)
        if (bizFile.exists()) {
            // The old package is deleted before unzipping. A failure after this point therefore
            // leaves no installed package for this businessId.
            if (!OfflineFiles.delete(bizFile)) {
                SMFLog.e(TAG,
                        "解压前删除旧离线包失败businessId=$businessId ,${bizFile.absolutePath}"
                )
                return false
            }
        }
        if (!File(bizDir).mkdirs()) {
            SMFLog.e(TAG,
                    "创建离线包目录失败businessId=$businessId ,${bizFile.absolutePath}"
            )
            return false
        }
        val result = zipBlock.invoke(bizDir)
        if (!result) {
            SMFLog.e(TAG, "解压离线包失败$businessId")
            return false
        }
        //拷贝配置文件
        val configFile = File("$bizFile${File.separator}config.json")
        if (configFile.exists() || configFile.createNewFile()) {
            try {
                val sink = OfflineFiles.openSink(configFile)
                sink.writeString(gson.toJson(config), Charsets.UTF_8)
                sink.close()
            } catch (e: Exception) {
                e.printStackTrace()
                SMFLog.e(TAG,
                        "复制config文件失败"
                )
            }
        }
        val loadTime = System.currentTimeMillis() - startTime
        SMFLog.d(TAG,
                "解压离线包${businessId}成功,总耗时${loadTime}ms"
        )
        return result
    }

    /**
     * 将下载目录内的zip解压到离线包目录
     */
    fun unzipTempToOffline(context: Context, businessId: String) : Boolean {
        // Expects downloadBiz to have left <businessId>.zip and saveBizMeta to have left
        // config.json in the tmp directory. If either is missing, the method returns false and
        // leaves the tmp directory in place.
        val tmpDownloadDir = getTmpBizDir(businessId)
        //本地存储路径
        val localZipPath = File(tmpDownloadDir, "$businessId.zip").apply {
            if (!exists()) {
                SMFLog.e(TAG,
                        "待解压文件不存在${absolutePath}"
                )
                return false
            }
        }
        val tmpConfigFile = File(tmpDownloadDir, "config.json").apply {
            if (!exists()) {
                SMFLog.e(TAG,
                        "待解压的config.json不存在，可能是下载时config写入失败"
                )
                return false
            }
        }
        // The tmp directory is deleted after the lock is released, whatever the install result.
        // This also removes report.json, so readReport has to be called before this method.
        return writeLock.withLock {
            installBiz(context, businessId, {
                OfflineFiles.openSource(tmpConfigFile).run {
                    val json = readUtf8()
                    close()
                    gson.fromJson(json, ConfigJson::class.java)
                }
            }, {
                OfflineFiles.unzip(localZipPath, it)
            })
        }.also {
            //临时目录内所有的东西全部删除
            if (!OfflineFiles.delete(tmpDownloadDir)) {
                SMFLog.e(TAG,
                        "解压完成，删除中间文件${tmpDownloadDir.absolutePath}失败"
                )
            }
        }
    }

    /**
     * 开始下载
     */
    fun downloadBiz(context: Context, businessId: String, url: String, md5: String): Boolean {
        // Must run first, because tmpDir is null until ensureDirectories sets it.
        if (!ensureDirectories(context))
            return false
        //获取输入流
        val input = openStream(url) ?: run {
            SMFLog.e(TAG,
                    "下载${url}失败！"
            )
            return false
        }
        //准备下载目录
        val tmpDownloadDir = getTmpBizDir(businessId)
        if (!tmpDownloadDir.exists()) {
            if (!tmpDownloadDir.mkdirs()) {
                SMFLog.e(TAG,
                        "创建下载目录失败${tmpDownloadDir.absolutePath}失败！"
                )
                return false
            }
        }
        //本地存储路径
        val localZipPath = File(tmpDownloadDir, "$businessId.zip")
        //删除文件
        if (localZipPath.exists() && !localZipPath.delete()) {
            SMFLog.e(TAG,
                    "删除旧的下载文件${localZipPath.absolutePath}失败！"
            )
            return false
        }
        //创建文件
        if (!localZipPath.createNewFile()) {
            SMFLog.e(TAG,
                    "创建下载文件${localZipPath.absolutePath}失败！"
            )
            return false
        }
        //保存到本地文件
        try {
            OfflineFiles.bufferSource(input).use { source ->
                OfflineFiles.openSink(localZipPath).use { sink ->
                    sink.writeAll(source)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SMFLog.e(TAG,
                    "保存${url}失败"
            )
            return false
        }
        //开始校验文件
        val md5Digest = MessageDigest.getInstance("MD5")
        val digestInputStream =
                DigestInputStream(FileInputStream(localZipPath), md5Digest)
        // read all file content
        val buffer = ByteArray(2048)
        digestInputStream.use {
            while (digestInputStream.read(buffer) > 0);
        }
        val lastMd5Str = digestInputStream.messageDigest?.digest()?.let {
            Hex.encode(it)
        }
        // The comparison ignores case, so an upper- or lower-case hex md5 both match the
        // Hex.encode output. On a mismatch the zip is deleted and the method returns false,
        // whether or not the delete succeeds.
        if (!md5.contentEquals(lastMd5Str, true)) {
            SMFLog.e(TAG,
                    "被篡改的文件，$lastMd5Str"
            )
            //删除文件
            if (!localZipPath.delete()) {
                SMFLog.e(TAG,
                        "删除旧被篡改文件${localZipPath.absolutePath}失败！"
                )
                return false
            }
            return false
        }
        return true
    }

    /**
     * @param config 业务的配置文件
     */
    fun saveBizMeta(
        context: Context,
        businessId: String,
        config: ConfigJson,
        strategy: OfflineStrategy
    ): Boolean {
        // A config without a version is refused. Without one, installBiz would fall back to [0]
        // and could never install over an existing package.
        if (config.version.isNullOrEmpty()) {
            SMFLog.e(TAG,
                    "下载版本版本为空${config.version}"
            )
            return false
        }
        // Does not call ensureDirectories. It relies on tmpDir already having been set, for
        // example by an earlier downloadBiz.
        val tmpDownloadDir = getTmpBizDir(businessId)
        if (!tmpDownloadDir.exists()) {
            if (!tmpDownloadDir.mkdirs()) {
                SMFLog.e(TAG,
                        "创建下载目录${tmpDownloadDir.absolutePath}失败！"
                )
                return false
            }
        }
        //config信息
        val configFile = File(tmpDownloadDir, "config.json")
        //删除文件
        if (configFile.exists() && !configFile.delete()) {
            SMFLog.e(TAG,
                    "删除旧的配置文件${configFile.absolutePath}失败！"
            )
            return false
        }
        //创建文件
        if (!configFile.createNewFile()) {
            SMFLog.e(TAG,
                    "创建配置文件${configFile.absolutePath}失败！"
            )
            return false
        }
        //保存到本地文件
        try {
            val sink = OfflineFiles.openSink(configFile)
            sink.writeString(gson.toJson(config), Charsets.UTF_8)
            sink.close()
        } catch (e: Exception) {
            e.printStackTrace()
            SMFLog.e(TAG,
                    "保存配置文件${configFile.absolutePath}失败"
            )
            return false
        }
        //report信息
        val reportFile = File(tmpDownloadDir, "report.json")
        //删除文件
        if (reportFile.exists() && !reportFile.delete()) {
            SMFLog.e(TAG,
                    "删除旧的report文件${reportFile.absolutePath}失败！"
            )
            return false
        }
        //创建文件
        if (!reportFile.createNewFile()) {
            SMFLog.e(TAG,
                    "创建report文件${reportFile.absolutePath}失败！"
            )
            return false
        }
        //保存到本地文件，失败不影响结果
        try {
            val report = Report.build(
                    context,
                    strategy.pushObject?.all,
                    strategy.updateId,
                    strategy.taskId,
                    strategy.regularPush
            )
            val sink = OfflineFiles.openSink(reportFile)
            sink.writeString(gson.toJson(report), Charsets.UTF_8)
            sink.close()
        } catch (e: Exception) {
            e.printStackTrace()
            SMFLog.e(TAG,
                    "保存report文件${reportFile.absolutePath}失败"
            )
        }
        return true
    }

    /**
     * 读取下载目录内的report.json
     */
    fun readReport(businessId: String): Report? {
        val tmpDownloadDir = getTmpBizDir(businessId)
        if (!tmpDownloadDir.exists()) {
            SMFLog.e(TAG,
                    "下载目录${tmpDownloadDir.absolutePath}不存在！"
            )
            return null
        }
        val reportFile = File(tmpDownloadDir, "report.json")
        if (!reportFile.exists()) {
            SMFLog.e(TAG,
                    "report文件${reportFile.absolutePath}不存在！"
            )
            return null
        }
        return try {
            // Returns null when the tmp directory or the file is missing, or when the JSON cannot
            // be read or parsed.
            val reportJson = OfflineFiles.openSource(reportFile).readUtf8()
            gson.fromJson(reportJson, Report::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses a blocking execute, so it must not be called on the main thread. On success the
     * response body stream is handed to the caller, who reads it to the end. A non-successful
     * response is closed here and yields null, and any exception also yields null.
     */
    private fun openStream(url: String): InputStream? {
        val request = Request.Builder()
                .url(url)
                .build()
        val call = okHttpClient.newCall(request)
        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
