/*
 * Captures the generic type BaseData<HotfixInfo> so Gson can parse the strategy response into it.
 */
package com.ixnevex.smf.hotfix.internal

import com.google.gson.reflect.TypeToken
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import smf.hotfix.HotfixInfo

class StrategyTypeToken : TypeToken<BaseData<HotfixInfo>>()
