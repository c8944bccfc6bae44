/*
 * Base of each platform's payment, with the same chained callback setters as sign-in. R is the
 * platform's own order type, handed to request together with the activity.
 */
package com.ixnevex.android.easysocial.base

import android.app.Activity
import com.ixnevex.android.easysocial.callback.PayCancelCallback
import com.ixnevex.android.easysocial.callback.PayErrorCallback
import com.ixnevex.android.easysocial.callback.PaySucceedCallback

/** A payment on one platform: set the callbacks, then [request] with the platform's order. */
abstract class RequestPay<R> {
    protected var succeedCallback: PaySucceedCallback? = null
    protected var cancelCallback: PayCancelCallback? = null
    protected var errorCallback: PayErrorCallback? = null

    /**
     * Each setter returns this typed as RequestPay<R>, so a chain keeps the order type for the
     * final request call.
     */
    fun onSucceed(succeed: PaySucceedCallback): RequestPay<R> = apply { succeedCallback = succeed }

    fun onCancel(cancel: PayCancelCallback): RequestPay<R> = apply { cancelCallback = cancel }

    fun onError(error: PayErrorCallback): RequestPay<R> = apply { errorCallback = error }

    abstract fun request(activity: Activity, payReq: R)
}
