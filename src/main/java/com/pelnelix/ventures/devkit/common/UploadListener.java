package com.pelnelix.ventures.devkit.common;

/**
 * Progress and outcome of one file upload; called on the main thread.
 */
public interface UploadListener {
    void updateProgress(int progress);

    void uploadComplete(String url);

    void uploadFail(String message);
}
