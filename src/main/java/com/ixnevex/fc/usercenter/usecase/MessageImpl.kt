/*
 * Implements the Message use cases by calling repo functions and mostly turning exceptions into
 * null or false. The per-instance read flag makes the first successful notice page also mark
 * notices read, once per instance. The push list loads app config first, so the SaaS domain is set
 * before the request.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.entity.MsgItem
import com.ixnevex.fc.usercenter.entity.PageData
import com.ixnevex.fc.usercenter.repo.allRead
import com.ixnevex.fc.usercenter.repo.getMsgStyle
import com.ixnevex.fc.usercenter.repo.getNoticeList
import com.ixnevex.fc.usercenter.repo.getPushList
import com.ixnevex.fc.usercenter.repo.readNoticeList
import com.ixnevex.fc.usercenter.repo.updateMsgStyle

class MessageImpl: Message {

    /**
     * Set after the first non-null notice page, so readNoticeList is tried at most once per
     * instance, even if that call throws.
     */
    private var read = false

    override suspend fun messageList(pageNo: Int): PageData<MsgItem>? {
        val user = UserManager.getInstance().user
        // Without a logged-in user id there is nothing to query, so null is returned before any
        // network call.
        val id = user?.id ?: return null
        var resp: PageData<MsgItem>? = null
        try {
            resp = getNoticeList(id, pageNo, 20)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed fetch leaves resp null, so marking read is skipped and tried again on the next
        // call.
        if (!read && resp != null) {
            try {
                readNoticeList()
            } catch (_: Exception) {
            }
            read = true
        }
        return resp
    }

    override suspend fun messageStyle(): Int? {
        try {
            val result = getMsgStyle()
            var style: Int? = null
            result.forEach {
                // Only the entry with key 99 is used; if none matches, style stays null.
                when(it.key) {
                    99 -> {
                        style = it.value
                    }
                }
            }
            return style
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun updateMessageStyle(value: Int):Boolean {
        try {
            // Writes under the same key 99 that messageStyle reads.
            updateMsgStyle(99, value)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    override suspend fun getPushMessageList(page: Int): PageData<MsgItem>? {
        // 先配置，获取saasDomain
        SettingImpl().appConfigs()
        return getPushList(page)
    }

    override suspend fun setMessageRead(): Boolean {
        // Exceptions from allRead are not caught and reach the caller; otherwise the result is
        // always true.
        allRead()
        return true
    }
}
