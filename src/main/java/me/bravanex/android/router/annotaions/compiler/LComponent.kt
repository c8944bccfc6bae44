/*
 * Records a component's destination, name, priority and dependencies in compiled classes; BINARY
 * retention keeps it out of runtime reflection.
 */
package me.bravanex.android.router.annotaions.compiler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class LComponent(
    val destination: String,
    val name: String,
    val priority: Int,
    val dependencies: Array<String>
)
