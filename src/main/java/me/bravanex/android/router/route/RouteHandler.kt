package me.bravanex.android.router.route

import android.content.Context

/** A route target that runs code instead of starting an activity. */
abstract class RouteHandler {
    /** Set when the request is held until [setResult]. */
    internal var requestKey: String? = null
    private var mResult: Result? = null
    val result: Result? get() = mResult

    abstract fun handle(context: Context, request: Request)

    /** Records the outcome; a held request hands it to its callback. */
    fun setResult(result: Result) {
        mResult = result
        if (requestKey != null) RouteHolder.instance.releaseHandler(this, result)
    }

    open fun onRelease() {}
}
