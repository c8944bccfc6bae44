/*
 * Base of each platform's sign-in. The three setters store callbacks in protected fields and
 * return this for chaining, and a subclass's request starts the platform flow and later calls the
 * fitting callback. The fields are nullable, so subclasses call them with a null check, as
 * QQRequestAuth does.
 */
package com.ixnevex.android.easysocial.base

import android.app.Activity
import com.ixnevex.android.easysocial.callback.AuthCancelCallback
import com.ixnevex.android.easysocial.callback.AuthErrorCallback
import com.ixnevex.android.easysocial.callback.AuthSucceedCallback

/** Sign-in on one platform: set the callbacks, then [request]. */
abstract class RequestAuth<T : IAuth> {
    protected var succeedCallback: AuthSucceedCallback? = null
    protected var cancelCallback: AuthCancelCallback? = null
    protected var errorCallback: AuthErrorCallback? = null

    /**
     * Callbacks are read when the platform answers, so they must be set by then; setting one again
     * replaces it.
     */
    fun onSucceed(succeed: AuthSucceedCallback): RequestAuth<T> = apply { succeedCallback = succeed }

    fun onCancel(cancel: AuthCancelCallback): RequestAuth<T> = apply { cancelCallback = cancel }

    fun onError(error: AuthErrorCallback): RequestAuth<T> = apply { errorCallback = error }

    abstract fun request(activity: Activity)
}
