package com.ixnevex.fc.android.sdk.navi.usecase

import android.content.Context
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo
import com.ixnevex.fc.android.sdk.navi.pojo.RepCheckUpdate
import kotlinx.coroutines.flow.Flow

interface MainUseCase {
    /**
     * Emits the update to show, or null when there is none or it should stay hidden.
     */
    fun checkUpdate(context: Context): Flow<RepCheckUpdate?>
    /**
     * False means the server says the sign-in has lapsed; true means it holds, or the check failed.
     */
    suspend fun checkTokenInvalid(): Boolean?
    suspend fun getPopList(): PopPojo?
}
