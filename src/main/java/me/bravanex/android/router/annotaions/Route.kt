package me.bravanex.android.router.annotaions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass
import me.bravanex.android.router.annotaions.route.IRouteInterceptor

/**
 * 路由配置
 *
 * @param path 路由地址
 * @param interceptor 所绑定拦截器对应的Class
 * @param interceptorName 所绑定拦截器名字
 * @param hold 是否在通过此路由到达的页面的onCreate阶段进行等待
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Route(
    val path: String,
    val interceptor: Array<KClass<out IRouteInterceptor>> = [],
    val interceptorName: Array<String> = [],
    val hold: Boolean = false
)
