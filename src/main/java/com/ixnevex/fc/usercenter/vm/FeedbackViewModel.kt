/*
 * Gives the feedback screen the Setting operations by delegating to a new SettingImpl, with no
 * state or logic of its own.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl

class FeedbackViewModel(application: Application) : BaseViewModel(application),
    Setting by SettingImpl()
