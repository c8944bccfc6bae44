package org.quavetor.app.network;

/**
 * How much of an upload is written.
 */
public interface ProgressListener {
    void onProgress(long uploaded, long total, boolean done);
}
