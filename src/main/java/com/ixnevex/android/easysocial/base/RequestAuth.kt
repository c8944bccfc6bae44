package com.ixnevex.android.easysocial.base

import android.app.Activity
import com.ixnevex.android.easysocial.callback.AuthCancelCallback
import com.ixnevex.android.easysocial.callback.AuthErrorCallback
import com.ixnevex.android.easysocial.callback.AuthSucceedCallback

/** Asks the platform to authorize the user; the answer goes to the callbacks. */
abstract class RequestAuth<T : IAuth> {
    protected var succeedCallback: AuthSucceedCallback? = null
    protected var cancelCallback: AuthCancelCallback? = null
    protected var errorCallback: AuthErrorCallback? = null

    fun onSucceed(callback: AuthSucceedCallback): RequestAuth<T> = also { succeedCallback = callback }

    fun onCancel(callback: AuthCancelCallback): RequestAuth<T> = also { cancelCallback = callback }

    fun onError(callback: AuthErrorCallback): RequestAuth<T> = also { errorCallback = callback }

    abstract fun request(activity: Activity)

    internal open fun release() {
        succeedCallback = null
        cancelCallback = null
        errorCallback = null
    }
}
