/*
 * Records a route's path, destination, hold flag and interceptor bindings as strings; it targets
 * type usages, not classes.
 */
package me.bravanex.android.router.annotaions.compiler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class LRoute(
    val destination: String,
    val hold: Boolean,
    val interceptor: Array<String>,
    val interceptorName: Array<String>,
    val path: String
)
