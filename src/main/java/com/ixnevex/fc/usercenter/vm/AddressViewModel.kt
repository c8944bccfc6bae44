/*
 * Gives screens the AddressInfo operations by delegating to a new AddressInfoImpl, with no state
 * or logic of its own.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.usecase.AddressInfo
import com.ixnevex.fc.usercenter.usecase.AddressInfoImpl

class AddressViewModel(application: Application) : BaseViewModel(application),
    AddressInfo by AddressInfoImpl()
