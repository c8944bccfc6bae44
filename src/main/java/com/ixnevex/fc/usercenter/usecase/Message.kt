/*
 * Declares suspending message operations: paged message and push lists, reading and updating an
 * integer message style, and marking messages read.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.MsgItem
import com.ixnevex.fc.usercenter.entity.PageData

interface Message {

    suspend fun messageList(pageNo: Int): PageData<MsgItem>?

    suspend fun messageStyle(): Int?

    suspend fun updateMessageStyle(value: Int): Boolean

    suspend fun getPushMessageList(page: Int): PageData<MsgItem>?

    suspend fun setMessageRead(): Boolean

}
