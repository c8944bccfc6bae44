/*
 * Declares suspend operations for paging, deleting and clearing a user's collection and history
 * records. Ids are passed as one String, and the queries may return null.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.PageData2
import com.ixnevex.fc.usercenter.entity.RecordItem

interface CollectHistory {
    suspend fun queryCollectList(type: Int, pageNo: Int): PageData2<RecordItem>?
    suspend fun deleteCollect(ids: String): Boolean
    suspend fun cleanCollect(type: Int): Boolean
    suspend fun queryHistoryList(pageNo: Int): PageData2<RecordItem>?
    suspend fun deleteHistory(ids: String): Boolean
    suspend fun cleanHistory(): Boolean
}
