package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.NoReadData
import com.ixnevex.fc.usercenter.entity.PageUI

/**
 * Both return null when the page or the count can't be had.
 */
interface Home {
    suspend fun getMemberPageOne(): PageUI?
    suspend fun getNoReadMessge(): NoReadData?
}
