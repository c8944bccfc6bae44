package me.bravanex.android.router.annotaions.route

/**
 * @param destination 必须是 Activity or RouteHandler
 */
class RouteMeta(val interceptorName: Array<String>?,
                val interceptor: Array<Class<out IRouteInterceptor>>?,
                val hold: Boolean,
                val destination: Class<*>)
