package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.NoReadData
import com.ixnevex.fc.usercenter.entity.PageUI

/**
 * getMemberPageOne must always return a PageUI, while getNoReadMessge may return null.
 */
interface Home {
    suspend fun getMemberPageOne(): PageUI
    suspend fun getNoReadMessge(): NoReadData?
}
