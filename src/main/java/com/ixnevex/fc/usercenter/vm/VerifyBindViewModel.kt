/*
 * Combines two delegated behaviours over BaseViewModel: Login calls go to a LoginImpl and
 * VerifyBind calls go to a VerifyBindImpl, each created per view model instance.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application
import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.usecase.Login
import com.ixnevex.fc.usercenter.usecase.LoginImpl
import com.ixnevex.fc.usercenter.usecase.VerifyBind
import com.ixnevex.fc.usercenter.usecase.VerifyBindImpl

class VerifyBindViewModel(application: Application) :BaseViewModel(application), Login by LoginImpl(),
VerifyBind by VerifyBindImpl()
