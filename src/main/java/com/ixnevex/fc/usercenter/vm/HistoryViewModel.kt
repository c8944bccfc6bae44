/*
 * Exposes the CollectHistory operations for the collection and history lists by forwarding each
 * call and its arguments unchanged to one private CollectHistoryImpl, and returns that result as
 * is. The view model holds no state of its own, so the calls can be made in any order.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.PageData2
import com.ixnevex.fc.usercenter.entity.RecordItem
import com.ixnevex.fc.usercenter.usecase.CollectHistory
import com.ixnevex.fc.usercenter.usecase.CollectHistoryImpl

class HistoryViewModel(application: Application) : BaseViewModel(application), CollectHistory {

    /**
     * Created once per view model and shared by every forwarding method below.
     */
    private val collectHistoryImpl = CollectHistoryImpl()

    override suspend fun queryCollectList(
        type: Int,
        pageNo: Int
    ): PageData2<RecordItem>? {
        return collectHistoryImpl.queryCollectList(type, pageNo)
    }

    override suspend fun queryHistoryList(pageNo: Int): PageData2<RecordItem>? {
        return collectHistoryImpl.queryHistoryList(pageNo)
    }

    override suspend fun deleteCollect(ids: String): Boolean {
        return collectHistoryImpl.deleteCollect(ids)
    }

    override suspend fun cleanCollect(type: Int): Boolean {
        return collectHistoryImpl.cleanCollect(type)
    }

    override suspend fun deleteHistory(ids: String): Boolean {
        return collectHistoryImpl.deleteHistory(ids)
    }

    override suspend fun cleanHistory(): Boolean {
        return collectHistoryImpl.cleanHistory()
    }
}
