package me.bravanex.android.router.route

/** Outcome of a route; [code] 0 is success, negative codes are the router's failures. */
class Result(val code: Int = 0)

fun interface RouteCallback {
    fun onResult(result: Result)
}
