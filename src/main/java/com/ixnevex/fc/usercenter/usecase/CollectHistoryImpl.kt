/*
 * Implements CollectHistory by reading the current user's code from UserManager and passing it to
 * repository functions. Both list queries ask for pages of 20 and turn collection or history
 * entries into RecordItem, copying totalPage into a new PageData2. A missing user or code gives
 * null or false without calling the repository. The queries, deleteHistory and cleanHistory catch
 * exceptions and report null or false, while deleteCollect and cleanCollect let repository
 * exceptions reach the caller.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.entity.CollectionData
import com.ixnevex.fc.usercenter.entity.HistoryData
import com.ixnevex.fc.usercenter.entity.PageData2
import com.ixnevex.fc.usercenter.entity.RecordItem
import com.ixnevex.fc.usercenter.repo.clearCollection
import com.ixnevex.fc.usercenter.repo.clearHistory
import com.ixnevex.fc.usercenter.repo.deleteHistoryList
import com.ixnevex.fc.usercenter.repo.deleteStarList
import com.ixnevex.fc.usercenter.repo.getHistoryList
import com.ixnevex.fc.usercenter.repo.getStarList

class CollectHistoryImpl : CollectHistory {
    override suspend fun queryCollectList(type: Int, pageNo: Int): PageData2<RecordItem>? {
        val user = UserManager.getInstance().user ?: return null
        return try {
            val code = user.code ?: return null
            val data = getStarList(code, type, pageNo, 20)
            // A null list from the repository stays null, but the page count is still copied.
            val list = data.list?.map { toRecordItem(it) }
            PageData2<RecordItem>().also {
                it.list = list
                it.totalPage = data.totalPage
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun deleteCollect(ids: String): Boolean {
        // Returns true whenever deleteStarList returns without throwing; any exception it throws
        // is not caught here.
        deleteStarList(ids)
        return true
    }

    override suspend fun cleanCollect(type: Int): Boolean {
        val user = UserManager.getInstance().user ?: return false
        val code = user.code ?: return false
        clearCollection(code, type)
        return true
    }

    override suspend fun queryHistoryList(pageNo: Int): PageData2<RecordItem>? {
        val user = UserManager.getInstance().user ?: return null
        return try {
            val code = user.code ?: return null
            val data = getHistoryList(code, pageNo, 20)
            val list = data.list?.map { toRecordItem(it) }
            PageData2<RecordItem>().also {
                it.list = list
                it.totalPage = data.totalPage
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun deleteHistory(ids: String): Boolean {
        return try {
            deleteHistoryList(ids)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override suspend fun cleanHistory(): Boolean {
        // The chained null checks return false for a missing user or a missing code before the try
        // is entered.
        val code = UserManager.getInstance().user?.code ?: return false
        return try {
            clearHistory(code)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Puts starId in RecordItem's first argument, and the last argument is false for every mapped
     * item.
     */
    private fun toRecordItem(data: CollectionData) = RecordItem(
        data.starId,
        data.title,
        data.pic,
        data.extend,
        false
    )

    /**
     * Has the same shape as the collection mapping, with footprintId as the identifier.
     */
    private fun toRecordItem(data: HistoryData) = RecordItem(
        data.footprintId,
        data.title,
        data.pic,
        data.extend,
        false
    )
}
