/*
 * Records an interceptor's destination, global flag, name and priority in compiled output, without
 * runtime reflection access.
 */
package me.bravanex.android.router.annotaions.compiler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class LInterceptor(
    val destination: String,
    val global: Boolean,
    val name: String,
    val priority: Int
)
