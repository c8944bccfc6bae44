package me.bravanex.android.router.route

import android.content.Context
import me.bravanex.android.router.annotaions.route.IRouteInterceptor

/** Runs before a route starts; it must call [Dispatcher.continueRun] or [Dispatcher.interrupt]. */
interface RouteInterceptor : IRouteInterceptor {
    fun handle(context: Context, request: Request, dispatcher: Dispatcher)

    interface Dispatcher {
        fun continueRun()
        fun interrupt()
    }
}
