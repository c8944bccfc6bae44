/*
 * Gives screens the Agreement operations by delegating to a new AgreementImpl, with no state or
 * logic of its own.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application

import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.usecase.Agreement
import com.ixnevex.fc.usercenter.usecase.AgreementImpl

class AgreementViewModel(application: Application) : BaseViewModel(application),
    Agreement by AgreementImpl()
