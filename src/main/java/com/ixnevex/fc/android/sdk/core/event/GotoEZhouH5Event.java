/*
 * Immutable carrier of the five values of an H5 page request. The constructor sets each value
 * once, and each getter reads one back. No value is checked, so any of the strings may be null or
 * empty.
 */
package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: open an H5 service page (url, title, thumbnail, native flag, android params as JSON). */
public class GotoEZhouH5Event {
    private final String url;
    private final String title;
    private final String thumbnail;
    private final boolean isNative;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    private final String androidParams;

    public GotoEZhouH5Event(String url, String title, String thumbnail, boolean isNative, String androidParams) {
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
        this.isNative = isNative;
        this.androidParams = androidParams;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isNative() {
        return isNative;
    }

    public String getAndroidParams() {
        return androidParams;
    }
}
