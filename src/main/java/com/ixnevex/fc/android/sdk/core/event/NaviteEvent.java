/*
 * Mutable carrier of one androidSrc string, which stays null until setAndroidSrc is called.
 */
package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: 切换到 androidSrc 对应的底部导航. */
public class NaviteEvent {
    private String androidSrc;

    public String getAndroidSrc() {
        return androidSrc;
    }

    public void setAndroidSrc(String androidSrc) {
        this.androidSrc = androidSrc;
    }
}
