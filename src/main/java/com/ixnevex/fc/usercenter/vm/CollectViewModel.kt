/*
 * Pairs the collection-history operations delegated to CollectHistoryImpl with two shared flows.
 * These flows carry edit-button visibility and edit actions between the parts of the screen that
 * emit and collect them.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.usecase.CollectHistory
import com.ixnevex.fc.usercenter.usecase.CollectHistoryImpl

import kotlinx.coroutines.flow.MutableSharedFlow

class CollectViewModel(
    application: Application
) : BaseViewModel(application),
    CollectHistory by CollectHistoryImpl() {

    /**
     * 修改编辑按钮的显示状态
     * first 为 showOrHide: true for show, false for hidden;
     */
    val editButtonVisibility = MutableSharedFlow<Pair<Boolean, Int>>()

    val action = MutableSharedFlow<Action>()

    /**
     * The ACTION_ constants are Strings, matching the name field rather than the Int type field.
     */
    class Action(
        val type: Int,
        val name: String
    ) {
        companion object {
            const val ACTION_EDIT = "edit"
            const val ACTION_DELETE = "delete"
            const val ACTION_CANCEL = "cancel"
            const val ACTION_CLEAN_ALL = "clean_all"
        }
    }

}
