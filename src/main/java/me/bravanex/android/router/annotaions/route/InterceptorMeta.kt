package me.bravanex.android.router.annotaions.route

/**
 * @param destination [RouteInterceptor] 拦截器
 */
class InterceptorMeta(val name: String,
                      val destination: Class<*>,
                      val global: Boolean,
                      val priority: Int)
