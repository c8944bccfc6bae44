/*
 * Decides whether to offer an app upgrade and sends upgrade reports. getUpgradeInfo gets a
 * strategy through the strategy check and keeps it only if its target build parses as a number
 * above the installed version code and it has a URL and update id. It then applies a reminder rule
 * backed by the "sp_upgrade" preferences. Those preferences hold the last update id and the time
 * it was shown: they are written whenever an UpgradeInfo is returned and read on the next call, so
 * the reminder rules depend on that write-back. The strategy interface methods pass straight
 * through to a StrategyUseCaseImpl.
 */
package com.ixnevex.smf.upgrade.internal

import android.content.Context
import android.content.SharedPreferences

import com.ixnevex.smf.platform.log.SMFLog
import com.ixnevex.smf.platform.utils.getVersionCode
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import com.ixnevex.smf.upgrade.internal.pojo.Report
import com.ixnevex.smf.upgrade.internal.pojo.Strategy
import com.ixnevex.smf.upgrade.pojo.UpgradeInfo

import java.util.Calendar

internal class UpgradeUseCase : StrategyUseCase {

    private val strategyUseCase = StrategyUseCaseImpl()

    private val upgradeRepository = UpgradeRepository()

    private val logTag = "upgrade.UpgradeUseCase"

    /**
     * True once the current time reaches local midnight seven days after the calendar day of the
     * last reminder. For example, a reminder shown Jan 28 at 15:00 allows the next one from Feb 4
     * at 00:00.
     */
    private fun isWeekOldReminder(time: Long): Boolean {
        val result: Boolean
        val lastDate = Calendar.getInstance().apply {
            timeInMillis = time
        }
        val year = lastDate.get(Calendar.YEAR)
        val month = lastDate.get(Calendar.MONTH)

        val day = lastDate.get(Calendar.DATE)
        //上次提醒时间加一周是否早于当前时间
        lastDate.clear()
        lastDate.set(Calendar.YEAR, year)
        lastDate.set(Calendar.MONTH, month)
        lastDate.set(Calendar.DAY_OF_MONTH, day + 7)

        result = System.currentTimeMillis() >= lastDate.time.time

        SMFLog.d(logTag, if (result) "上次提醒为一周前" else "上次提醒一周内")

        return result
    }

    suspend fun uploadReport(context: Context, upgradeInfo: UpgradeInfo): Boolean {
        // Wraps the report in a BaseData envelope with code 200, built from the fields of the
        // offered UpgradeInfo.
        val rsp = BaseData<Report>().apply {
            code = 200
            data = Report.build(
                context,
                upgradeInfo.all,
                upgradeInfo.updateId,
                upgradeInfo.taskId,
                upgradeInfo.regularPush
            )
        }
        return upgradeRepository.report(context, rsp)
    }

    suspend fun getUpgradeInfo(context: Context, forUser: Boolean = false): UpgradeInfo? {

        val buildCode = getVersionCode(context)

        if (null == buildCode) {
            SMFLog.e(logTag, "环境buildCode获取失败")
            return null
        }

        // A user-started check passes a 1 s interval to the strategy check; a background check
        // passes 60 s.
        val interval = if (forUser) 1000L else 1000 * 60L
        //1获取strategy
        val strategy = checkStrategy(context, interval) {
            upgradeRepository.getStrategy()
        } ?: return null

        //2、比较版本号
        try {
            // toLong throws on non-numeric text, which the catch below turns into a null result.
            val targetBuild = strategy.targetBuild?.toLong()
            if (null == targetBuild) {
                SMFLog.e(logTag, "target_build解析失败，${strategy.targetBuild}")
                return null
            } else if (buildCode >= targetBuild) {
                SMFLog.e(logTag, "已经是最新版本,当前版本${buildCode},新版本${targetBuild}")
                return null
            }
        } catch (e: Exception) {
            SMFLog.e(logTag, "target_build解析失败，${strategy.targetBuild}")
            return null
        }
        //3、获取url
        if (null == strategy.url) {
            SMFLog.e(logTag, "下载地址为null")
            return null
        }
        //4、获取update_id
        if (null == strategy.updateId) {
            SMFLog.e(logTag, "update_id字段为null")
            return null
        }

        //6、获取推送规则
        val sp = context.getSharedPreferences("sp_upgrade", Context.MODE_PRIVATE)
        val force = strategy.force == 1
        // Forced upgrades and user-started checks skip the reminder rules, and they do not need
        // regular_push.
        val shouldPrompt: Boolean = if (!forUser && !force) {
            if (null == strategy.regularPush) {
                SMFLog.e(logTag, "regular_push字段为null")
                return null
            } else {
                shouldPrompt(sp, strategy.regularPush!!, strategy.updateId!!)
            }
        } else {
            true
        }

        val upgradeInfo = if (shouldPrompt) {
            UpgradeInfo(
                strategy.url!!,
                strategy.force == 1,
                strategy.targetVersion,
                strategy.targetBuild,
                strategy.title,
                strategy.content,
                strategy.pushObject?.all,
                strategy.regularPush,
                strategy.updateId,
                strategy.taskId
            )
        } else {
            SMFLog.e(logTag, "不提醒升级")
            null
        }

        // Every returned offer counts as shown, so this record drives the next shouldPrompt
        // decision.
        if (null != upgradeInfo) {
            saveUpdateRecord(sp, strategy.updateId!!)
        }
        return upgradeInfo
    }

    override suspend fun checkStrategy(
        context: Context,
        interval: Long,
        block: suspend () -> Strategy?
    ): Strategy? {
        return strategyUseCase.checkStrategy(context, interval, block)
    }

    override fun matchNetEnv(context: Context, strategy: Strategy): Boolean {
        return strategyUseCase.matchNetEnv(context, strategy)
    }

    override fun matchObject(context: Context, strategy: Strategy): Boolean {
        return strategyUseCase.matchObject(context, strategy)
    }

    /**
     * Compares local calendar dates, not elapsed time: 23:59 then 00:01 the next day counts as a
     * new day.
     */
    private fun isNotSameDay(time: Long): Boolean {
        val result: Boolean
        val lastDate = Calendar.getInstance().apply {
            timeInMillis = time
        }
        val now = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        result = !(now[Calendar.YEAR] == lastDate[Calendar.YEAR]
                && now[Calendar.MONTH] == lastDate[Calendar.MONTH]
                && now[Calendar.DAY_OF_MONTH] == lastDate[Calendar.DAY_OF_MONTH])

        SMFLog.d(logTag, if (result) "上次提醒已经过了一天" else "上次提醒为同一天")

        return result
    }

    /**
     * Prompts whenever the stored update id is missing, empty or different. For the same id, rule
     * 1 never prompts again, rule 2 prompts on a new calendar day, rule 3 prompts after a week,
     * and any other value never prompts.
     */
    private fun shouldPrompt(sp: SharedPreferences, regularPush: Int, updateId: String): Boolean {
        val result: Boolean
        val lastUpdateId: String? = sp.getString("update_id", null)
        result = if (null == lastUpdateId || lastUpdateId.isEmpty() || lastUpdateId != updateId) {
            true
        } else {
            if (regularPush == 1) {
                //只提醒一次，已经提醒过了，不再提醒
                SMFLog.e(logTag, "只提醒一次，已经提醒过了，不再提醒")
                false
            } else {
                // If no time is stored, 0 is used, which lies in a past day and week, so rules 2
                // and 3 prompt.
                val lastShowTime = sp.getLong("show_time", 0L)
                SMFLog.d(
                    logTag,
                    "上一次提醒时间${lastShowTime},现在时间${System.currentTimeMillis()}"
                )
                when (regularPush) {
                    2 -> {
                        isNotSameDay(lastShowTime)
                    }
                    3 -> {
                        isWeekOldReminder(lastShowTime)
                    }
                    else -> {
                        SMFLog.e(logTag, "错误的推送规则")
                        false
                    }
                }
            }
        }
        return result
    }

    private fun saveUpdateRecord(sp: SharedPreferences, updateId: String) {
        // apply() saves in the background, so a later read in the same process still sees the new
        // values.
        sp.edit().apply {
            putString("update_id", updateId)
            putLong("show_time", System.currentTimeMillis())
        }.apply()
    }
}
