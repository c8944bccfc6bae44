package com.ixnevex.smf.offlineweb.entry

/**
 * @param businessId 业务id
 * @param result 泛型结果
 */
class OfflineResult<T>(val businessId: String, val result: T)
