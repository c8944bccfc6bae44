package com.ixnevex.tmkit.dev.track2.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the tracker's pool threads and keeps them from holding the process open.
 */
public class TrackThreadFactory implements ThreadFactory {

    private final AtomicInteger mCount = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "track-thread-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
