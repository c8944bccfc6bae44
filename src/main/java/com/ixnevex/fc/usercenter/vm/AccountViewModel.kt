/*
 * Holds the account screen's member data. Creating it starts a fetch of one task list into
 * pointTask. queryBindInfo refreshes memberInfo and derives three binding flags from it. Member
 * and setting calls are delegated to MemberInfoImpl and SettingImpl.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.usecase.MemberInfo
import com.ixnevex.fc.usercenter.usecase.MemberInfoImpl
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl

import kotlinx.coroutines.launch

class AccountViewModel(
    application: Application
) : BaseViewModel(application),
    MemberInfo by MemberInfoImpl(), Setting by SettingImpl() {

    var memberInfo: UserData.MemberInfo? = null
    var hasWx: Boolean = false
    var hasQQ: Boolean = false
    var hasWb: Boolean = false

    var pointTask: PointList? = null
        private set

    /**
     * pointTask stays null until this coroutine completes, so readers must handle null.
     */
    init {
        viewModelScope.launch {
            pointTask = oneTaskList()
        }
    }

    suspend fun queryBindInfo() {
        memberInfo = getUserInfo()
        // A null memberInfo or a null or empty field leaves the matching flag false.
        hasWx = !memberInfo?.wx.isNullOrEmpty()
        hasQQ = !memberInfo?.qq.isNullOrEmpty()
        hasWb = !memberInfo?.wb.isNullOrEmpty()
    }
}
