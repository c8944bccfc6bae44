/*
 * Holds a component's name, class, priority and an optional array of dependency names that
 * defaults to null.
 */
package me.bravanex.android.router.annotaions.route

class ComponentMeta(val name: String,
                    val destination: Class<*>,
                    val priority: Int,
                    val dependencies: Array<String>? = null)
