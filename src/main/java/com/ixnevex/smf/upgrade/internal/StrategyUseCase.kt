/*
 * Defines how a fetched upgrade Strategy is gated: checkStrategy throttles and runs the fetch
 * block, while matchNetEnv and matchObject test the device.
 */
package com.ixnevex.smf.upgrade.internal

import android.content.Context

import com.ixnevex.smf.upgrade.internal.pojo.Strategy

interface StrategyUseCase {
    suspend fun checkStrategy(
        context: Context,
        interval: Long,
        block: suspend () -> Strategy?
    ): Strategy?

    fun matchNetEnv(context: Context, strategy: Strategy): Boolean
    fun matchObject(context: Context, strategy: Strategy): Boolean
}
