/*
 * Declares reading the system config at once and downloading it as a flow.
 */
package com.ixnevex.fc.android.sdk.navi.usecase

import com.ixnevex.fc.android.sdk.navi.pojo.Configs
import kotlinx.coroutines.flow.Flow

interface Setting {
    fun loadSystemConfig(): Configs?
    fun downloadSystemConfig(): Flow<Configs?>
}
