/*
 * Groups several LInterceptor records into one array on a single class, kept in binary output
 * only.
 */
package me.bravanex.android.router.annotaions.compiler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class LInterceptorIndex(val interceptor: Array<LInterceptor>)
