/*
 * Subclassing TypeToken keeps the generic BaseData<OfflineStrategy> type available to Gson at
 * runtime.
 */
package com.ixnevex.smf.offlineweb.internal

import com.google.gson.reflect.TypeToken
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import smf.offlineweb.OfflineStrategy

class StrategyTypeToken : TypeToken<BaseData<OfflineStrategy>>()
