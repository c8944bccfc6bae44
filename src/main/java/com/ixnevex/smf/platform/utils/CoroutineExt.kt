/*
 * Handler that prints uncaught coroutine exceptions' stack traces instead of crashing.
 */
package com.ixnevex.smf.platform.utils

import kotlinx.coroutines.CoroutineExceptionHandler

val ignoreException = CoroutineExceptionHandler { _, throwable ->
    throwable.printStackTrace()
}
