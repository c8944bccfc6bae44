/*
 * View model whose only behaviour beyond BaseViewModel is Message, forwarded to a MessageImpl
 * created for each instance.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application
import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.usecase.Message
import com.ixnevex.fc.usercenter.usecase.MessageImpl

class MessageSettingViewModel(application: Application) : BaseViewModel(application),
    Message by MessageImpl() {

}
