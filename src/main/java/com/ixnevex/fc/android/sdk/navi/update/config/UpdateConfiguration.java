/*
 * Holds the update download's switches and listeners as a builder whose setters return this, so
 * calls chain. Only jumpInstallPage starts true; the other switches start false until set.
 */
package com.ixnevex.fc.android.sdk.navi.update.config;

import com.ixnevex.fc.android.sdk.navi.update.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

/** How an update download behaves and who hears of its progress. */
public class UpdateConfiguration {
    private boolean enableLog;
    /**
     * True by default, so DownloadManager opens the installer after a finished download unless
     * this is cleared.
     */
    private boolean jumpInstallPage = true;
    private boolean showNotification;
    private boolean showBgdToast;
    private boolean forcedUpgrade;
    /**
     * setOnDownloadListener appends rather than replaces, so listeners add up and a repeated one
     * is called repeatedly. getOnDownloadListener hands out this same list, not a copy.
     */
    private final List<OnDownloadListener> onDownloadListener = new ArrayList<>();

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    /** Open the installer as soon as the apk is downloaded. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** Tell the user (toast) that the download goes on in the background. */
    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    /**
     * DownloadManager shows the background toast only when this is false and showBgdToast is true.
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        onDownloadListener.add(listener);
        return this;
    }

    public List<OnDownloadListener> getOnDownloadListener() {
        return onDownloadListener;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
