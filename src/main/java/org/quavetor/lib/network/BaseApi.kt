/*
 * Base for API wrappers: a subclass declared as BaseApi<SomeService> gets mService from the shared
 * CustomClient, with the class found by reflection.
 */
package org.quavetor.lib.network

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
open class BaseApi<T> {

    /**
     * The type argument is read from the direct superclass, so a concrete class argument is needed
     * there; otherwise the lookup returns null and !! throws during construction.
     */
    protected var mService: T = CustomClient.getInstance().loadService(getHttpServiceClass()!!)

    private fun getHttpServiceClass(): Class<T>? {
        val type = javaClass.genericSuperclass
        return if (type is ParameterizedType) {
            val actualTypeArguments = type.actualTypeArguments
            if (actualTypeArguments.isNotEmpty()) {
                if (actualTypeArguments[0] is Class<*>) {
                    return actualTypeArguments[0] as Class<T>
                }
            }
            null
        } else {
            null
        }
    }
}
