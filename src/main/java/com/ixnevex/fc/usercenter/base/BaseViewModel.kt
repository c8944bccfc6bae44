/*
 * An open and empty subclass of the SDK view model for this module.
 */
package com.ixnevex.fc.usercenter.base

import android.app.Application

open class BaseViewModel(application: Application) : com.ixnevex.fc.android.sdk.core.base.BaseViewModel(application) {

}
