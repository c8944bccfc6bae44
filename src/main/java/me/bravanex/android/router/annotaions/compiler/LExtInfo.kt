/*
 * Marks a class with a creator string, kept in compiled output but not readable by reflection.
 */
package me.bravanex.android.router.annotaions.compiler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class LExtInfo(val creator: String)
