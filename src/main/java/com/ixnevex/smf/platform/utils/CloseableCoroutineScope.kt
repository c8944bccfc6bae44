package com.ixnevex.smf.platform.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope of its own (not tied to a screen) for the platform's background requests. */
class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope
