package me.bravanex.android.router.annotaions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 组件配置
 *
 * @param name 组件名
 * @param dependencies 所依赖的组件集
 * @param priority 组件初始化优先度（按照从大到小的顺序排列）
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Component(
    val name: String,
    val dependencies: Array<String> = [],
    val priority: Int = 0
)
