/*
 * Base of each platform's profile lookup. The setters store a success callback typed by the
 * profile type U, an error callback and two callbacks about the stored sign-in, each returning
 * this for chaining. A subclass's request takes the IAuth of type A from an earlier sign-in and
 * later calls the fitting callback.
 */
package com.ixnevex.android.easysocial.base

import android.app.Activity
import com.ixnevex.android.easysocial.callback.AuthErrorCallback
import com.ixnevex.android.easysocial.callback.AuthInvalidCallback
import com.ixnevex.android.easysocial.callback.AuthRefreshCallback
import com.ixnevex.android.easysocial.callback.UserSucceedCallback

/** The signed-in user's profile on one platform, read with an [IAuth] of an earlier sign-in. */
abstract class RequestUser<A : IAuth, U> {
    protected var succeedCallback: UserSucceedCallback<U>? = null
    protected var errorCallback: AuthErrorCallback? = null
    /**
     * Besides success and error, a lookup may report that the stored sign-in is dead or was
     * renewed, so the caller can replace what it saved.
     */
    protected var authInvalidCallback: AuthInvalidCallback? = null
    protected var authRefreshCallback: AuthRefreshCallback? = null

    fun onSucceed(succeed: UserSucceedCallback<U>): RequestUser<A, U> = apply { succeedCallback = succeed }

    fun onError(error: AuthErrorCallback): RequestUser<A, U> = apply { errorCallback = error }

    fun onAuthInvalid(invalid: AuthInvalidCallback): RequestUser<A, U> = apply { authInvalidCallback = invalid }

    fun onAuthRefreshed(refreshed: AuthRefreshCallback): RequestUser<A, U> = apply { authRefreshCallback = refreshed }

    abstract fun request(activity: Activity, auth: A)
}
