package org.quavetor.lib.network.observer

import io.reactivex.functions.Consumer

/**
 * A Kotlin callback as an Rx Consumer.
 */
class NullableConsumer<T>(private val block: (t: T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        block(t)
    }
}
