/*
 * Decides whether an upgrade Strategy applies to this device. checkStrategy throttles requests
 * with lastRequestTime and runs the supplied fetch block. It then rejects a result that lacks url
 * or updateId and applies matchObject and matchNetEnv in that order. It returns the strategy only
 * when every check passes. matchObject tests the build code through inVersion, the Android SDK
 * level and the push targets, and matchNetEnv tests the allowed network type and the carrier. Each
 * rejection is logged and turned into false or null.
 */
package com.ixnevex.smf.upgrade.internal

import android.content.Context
import android.os.Build

import com.ixnevex.smf.platform.log.SMFLog
import com.ixnevex.smf.platform.utils.getDeviceUUID
import com.ixnevex.smf.platform.utils.getPhoneModel
import com.ixnevex.smf.platform.utils.getVersionCode
import com.ixnevex.smf.platform.utils.isWifiConnected
import com.ixnevex.smf.upgrade.internal.pojo.Strategy

import smf.upgrade.OperatorHelper

open class StrategyUseCaseImpl : StrategyUseCase {

    private val logTag = "upgrade.StrategyUseCaseImpl"
    /**
     * Time in milliseconds of the last checkStrategy call that got past the throttle, shared by
     * every call on this instance; starting at 0 means a first call is throttled only if the
     * interval exceeds the current epoch time.
     */
    private var lastRequestTime = 0L

    /**
     * A null content never matches, because every list element is a non-null string; the
     * comparison ignores case but not surrounding spaces.
     */
    private fun List<String>.containsIgnoreCase(content: String?): Boolean {
        return this.any {
            content.contentEquals(it, ignoreCase = true)
        }
    }


    /**
     * Open, so a subclass can replace the build-code rule. Both policy bounds must convert to
     * Long. A null or unparsable bound, a missing or negative local version code, or an end below
     * the start all give false.
     */
    open fun inVersion(context: Context, strategy: Strategy): Boolean {
        val startVersion = try {
            strategy.startPolicy?.toLong()
        } catch (e: Exception) {
            null
        }
        if (startVersion == null) {
            SMFLog.e(logTag, "解析起点版本号失败，start_policy=${strategy.startPolicy}")
            return false
        }

        val endVersion = try {
            strategy.endPolicy?.toLong()
        } catch (e: Exception) {
            null
        }
        if (endVersion == null) {
            SMFLog.e(logTag, "解析终点版本号失败，end_policy=${strategy.endPolicy}")
            return false
        }

        val localVersion = context.getVersionCode()
        if (localVersion == null || localVersion < 0L) {
            SMFLog.e(logTag, "获取环境build号失败")
            return false
        }
        if (endVersion < startVersion) {
            SMFLog.e(logTag, "起点版本号大于结束版本号")
            return false
        }
        // Both bounds are exclusive: with start 100 and end 105 only 101 to 104 match, and a start
        // equal to the end matches nothing.
        val inRange = localVersion in startVersion + 1 until endVersion
        if (!inRange) {
            SMFLog.e(logTag, "环境buildCode$localVersion, 配置的buildCode[${startVersion} - $endVersion]")
        }
        return inRange
    }

    override fun matchNetEnv(context: Context, strategy: Strategy): Boolean {
        //检查数据流量限制
        val wifiList = strategy.wifi?.split(Regex(","))
        // Entries must equal "1" or "2" exactly, so a value of "1, 2" splits into "1" and " 2" and
        // allows only wifi.
        val isAllowWifi = wifiList?.contains("1") ?: false
        val isAllowData = wifiList?.contains("2") ?: false
        //这一个会判断配置都是是正确的，配置的都是异常的
        if (!(isAllowWifi || isAllowData)) {
            SMFLog.e(logTag, "wifi配置错误${strategy.wifi}")
            return false
        }
        //仅wifi更新，但是当前处于数据状态
        if (isAllowWifi && !isAllowData && !(context.isWifiConnected())) {
            SMFLog.e(logTag, "仅wifi更新，当前非wifi")
            return false
        }
        //仅数据流量更新，但是当前处于wifi状态
        if (!isAllowWifi && isAllowData && (context.isWifiConnected())) {
            SMFLog.e(logTag, "仅数据流量更新，当前非数据")
            return false
        }


        //判断运营商
        val ispList = strategy.isp?.split(Regex(","))?.filter { it.isNotEmpty() }
        // The carrier must appear in the isp list, ignoring case; a null isp or one with only
        // empty entries rejects every device.
        val isMatchISP = ispList != null && ispList.containsIgnoreCase(OperatorHelper.getOperator(context))
        if (!isMatchISP) {
            SMFLog.e(logTag, "环境运营商${OperatorHelper.getOperator(context)},配置运营商${strategy.isp}")
            return false
        }

        return true
    }

    /**
     * Runs the build-code, SDK-range and push-target checks in that order and returns false at the
     * first failure; the version code read here is also used for the build_id match.
     */
    override fun matchObject(context: Context, strategy: Strategy): Boolean {
        //判断buildCode是否符合规范
        val localVersion = context.getVersionCode()
        if (localVersion == null || localVersion < 0L) {
            SMFLog.e(logTag, "获取环境buildCode失败")
            return false
        }
        if (!inVersion(context, strategy)) {
            SMFLog.e(logTag, "没有匹配上buildCode")
            return false
        }

        //判断系统版本是否在范围内
        val systemVersionArray = strategy.systemVersion?.split(Regex("-"))?.takeIf {
            it.size >= 2
        }
        if (systemVersionArray != null) {
            try {
                val startVersion = systemVersionArray[0].toInt()
                val endVersion = systemVersionArray[1].toInt()
                val version = Build.VERSION.SDK_INT
                if (version !in startVersion..endVersion) {
                    SMFLog.e(
                        logTag,
                        "环境systemVersion$version,配置systemVersion${strategy.systemVersion}"
                    )
                    return false
                }
            } catch (e: Exception) {
                SMFLog.e(logTag, "解析起始点系统版本失败:system_version=${strategy.systemVersion}")
                e.printStackTrace()
            }
        }


        val pushObject = strategy.pushObject
        if (pushObject == null) {
            SMFLog.e(logTag, "push_object字段== null")
            return false
        }

        // An all value of "1" targets every device and bypasses the guid, model and build_id
        // filters below.
        if (pushObject.getAll()?.toIntOrNull() == 1) {
            return true
        }

        // 判断deviceId是否在范围内
        val deviceIdArray =
            pushObject.getGuid()?.split(Regex(","))?.filter { it.isNotEmpty() }
        // Each target list below restricts only when it has entries; a null or empty list lets
        // every device through that filter.
        if (!deviceIdArray.isNullOrEmpty()) {
            val deviceId = context.getDeviceUUID()
            if (!deviceIdArray.containsIgnoreCase(deviceId)) {
                SMFLog.e(logTag, "环境deviceId=$deviceId,配置deviceId=${pushObject.getGuid()}")
                return false
            }
        }

        // 判断phoneMode是否在范围内
        val phoneModArray =
            pushObject.getPhoneModel()?.split(Regex(","))?.filter { it.isNotEmpty() }
        if (!phoneModArray.isNullOrEmpty()) {
            val phoneMode = getPhoneModel()
            // Once models are listed, a device whose model cannot be read fails.
            if (phoneMode == null || !phoneModArray.containsIgnoreCase(phoneMode)) {
                SMFLog.e(logTag, "环境phoneMode=$phoneMode,配置phoneMode=${pushObject.getPhoneModel()}")
                return false
            }
        }

        // 判断buildId是否在范围内
        val buildIdArray =
            pushObject.getBuildId()?.split(Regex(","))?.filter { it.isNotEmpty() }
        if (!buildIdArray.isNullOrEmpty()) {
            // build_id entries are compared with the decimal version code, e.g. "120,121" accepts
            // version code 121.
            if (!(buildIdArray.containsIgnoreCase(localVersion.toString()))) {
                SMFLog.e(logTag, "环境build_id=$localVersion,配置build_id=${pushObject.getBuildId()}")
                return false
            }
        }

        return true
    }


    override suspend fun checkStrategy(
        context: Context,
        interval: Long,
        block: suspend () -> Strategy?
    ): Strategy? {
        val now = System.currentTimeMillis()
        // A non-positive interval disables throttling. With interval 60000 and the previous call
        // made 30000 ms ago, this returns null without calling block.
        if (interval > 0 && (now - lastRequestTime) < interval) {
            SMFLog.d(logTag, "请求间隔时间小于${interval}毫秒,不影响流程可以忽略")
            return null
        }
        // The time is recorded before the fetch, so a failed or rejected fetch still starts a new
        // throttle window.
        lastRequestTime = now
        //fetch
        val strategy = block() ?: let {
            SMFLog.e(logTag, "接口请求异常,结束")
            return null
        }
        SMFLog.d(logTag, "接口字段->$strategy")
        //字段不能为null
        if (strategy.url == null) {
            SMFLog.e(logTag, "url字段为null")
            return null
        }
        if (strategy.updateId == null) {
            SMFLog.e(logTag, "update_id字段为null")
            return null
        }
        //推送的目标对象不匹配
        if (!this@StrategyUseCaseImpl.matchObject(context, strategy)) {
            SMFLog.e(logTag, "推送的目标对象不匹配")
            return null
        }
        //当前运行环境不匹配
        if (!this@StrategyUseCaseImpl.matchNetEnv(context, strategy)) {
            SMFLog.e(logTag, "当前运行环境不匹配")
            return null
        }
        return strategy
    }

}
