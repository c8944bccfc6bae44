/*
 * Numbers update threads from app-update-1. The counter lives in the companion, so numbers keep
 * rising across all factory instances.
 */
package com.ixnevex.fc.android.sdk.navi.update

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the updater's threads "app-update-N". */
class UpdateThreadFactory : ThreadFactory {
    override fun newThread(r: Runnable) = Thread(r, "app-update-${count.incrementAndGet()}")

    companion object {
        private val count = AtomicInteger()
    }
}
