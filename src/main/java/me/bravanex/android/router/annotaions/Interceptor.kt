package me.bravanex.android.router.annotaions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 拦截器配置
 *
 * @param name 所标记拦截器的关联名字，用于映射跳转路由绑定的拦截器
 * @param global 是否全局有效，如果是，则无需绑定即会在每次路由跳转前进行拦截
 * @param priority 拦截器的优先度，按照从大到小的顺序进行拦截
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Interceptor(
    val name: String,
    val global: Boolean = false,
    val priority: Int = 0
)
