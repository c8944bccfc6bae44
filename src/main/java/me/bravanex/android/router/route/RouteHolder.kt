/*
 * Parks route callbacks until a started Activity or RouteHandler reports its result. holdActivity
 * and holdHandler store a callback under a newly generated key and attach that key to the request
 * extras or to the handler. releaseActivity and releaseHandler read the key back, move onto the
 * main thread, deliver the result once and drop the entry. unHold drops an entry without calling
 * it back. All callers share one lazily created instance and one ConcurrentHashMap, and the two
 * counters number activity keys and handler keys independently.
 */
package me.bravanex.android.router.route

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import me.bravanex.android.router.utils.Logger

class RouteHolder private constructor() {

    companion object {
        /**
         * Extra name under which the request key travels inside the started Activity's intent, so
         * that releaseActivity can find it again.
         */
        private const val START_ACTIVITY_HOLD_KEY = "start_activity_hold_key"

        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RouteHolder()
        }
    }

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    private val requestMap = ConcurrentHashMap<String, RouteCallback>()

    private val activityRequestCode = AtomicInteger()
    private val handlerRequestCode = AtomicInteger()

    internal fun holdActivity(request: Request, callback: RouteCallback): String {
        // Keys are unique per process run, for example "router_activity_rq#0" and then
        // "router_activity_rq#1".
        val requestKey = "router_activity_rq#${activityRequestCode.getAndIncrement()}"
        request.putString(START_ACTIVITY_HOLD_KEY, requestKey)
        requestMap[requestKey] = callback
        return requestKey
    }

    internal fun holdHandler(handler: RouteHandler, callback: RouteCallback): String {
        val requestKey = "router_handler_rq#${handlerRequestCode.getAndIncrement()}"
        handler.requestKey = requestKey
        requestMap[requestKey] = callback
        return requestKey
    }

    /**
     * Returns true only if the key was still pending, which tells the caller that no result was
     * delivered for it.
     */
    internal fun unHold(requestKey: String): Boolean {
        if (requestMap.containsKey(requestKey)) {
            Logger.d("unHold [$requestKey], $requestMap")
            requestMap.remove(requestKey)
            return true
        }
        Logger.d("unHold [$requestKey] not found")
        return false
    }

    fun printRequestMap() {
        Logger.d("requestMap = $requestMap")
    }

    /**
     * 释放该 activity 持有的请求，并将 [result] 回调给 [RouteCallback]
     */
    fun releaseActivity(activity: Activity, result: Result) {
        // An Activity that was not started through holdActivity has no key extra and returns here
        // without doing anything.
        val intent = activity.intent ?: return
        val requestKey = intent.getStringExtra(START_ACTIVITY_HOLD_KEY) ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            release(requestKey, result, null)
        } else {
            activity.runOnUiThread {
                release(requestKey, result, null)
            }
        }
    }

    internal fun releaseHandler(handler: RouteHandler, result: Result) {
        val requestKey = handler.requestKey ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The handler's onRelease runs only when its key is still pending, so a second release
            // of the same handler does nothing.
            release(requestKey, result) { handler.onRelease() }
        } else {
            uiHandler.post {
                release(requestKey, result) { handler.onRelease() }
            }
        }
    }

    /**
     * The callback runs before the entry is removed and before the block runs. An unknown or
     * already released key only logs an error.
     */
    private fun release(requestKey: String, result: Result, block: (() -> Unit)?) {
        if (requestMap.containsKey(requestKey)) {
            requestMap[requestKey]?.onResult(result)
            block?.invoke()
            requestMap.remove(requestKey)
        } else {
            Logger.e("requestKey [$requestKey] not found")
        }
    }

}
