/*
 * Holds a video's width and height as strings, a cover bitmap and a duration, all fixed at
 * construction.
 */
package com.ixnevex.community.bean;

import android.graphics.Bitmap;

/**
 * Size, cover frame and duration (ms) read from a local video file.
 */
public class VideoInfo {
    private final String width;
    private final String height;
    private final Bitmap bitmap;
    private final long videoTime;

    public VideoInfo(String width, String height, Bitmap bitmap, Long videoTime) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        // The Long argument is unboxed into the long field here, so passing null throws a
        // NullPointerException.
        this.videoTime = videoTime;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getVideoTime() {
        return videoTime;
    }
}
