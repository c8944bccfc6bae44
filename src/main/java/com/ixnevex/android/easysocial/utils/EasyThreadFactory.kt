/*
 * Makes threads for an executor. The counter sits in the companion, so numbers rise from 1 across
 * every factory instance and never repeat.
 */
package com.ixnevex.android.easysocial.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the library's worker threads "easy-social-N". */
class EasyThreadFactory : ThreadFactory {
    override fun newThread(r: Runnable) = Thread(r, "easy-social-${count.incrementAndGet()}")

    companion object {
        private val count = AtomicInteger()
    }
}
