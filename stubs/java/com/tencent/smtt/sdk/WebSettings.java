// Stand-in for Tencent X5 (TBS, not served by Maven Central): X5's settings, handed on to the system
// WebView's settings where it has them (the app-cache ones are gone from Android: no-ops).
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    public enum RenderPriority {
        NORMAL, HIGH, LOW
    }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setLoadsImagesAutomatically(boolean flag) { settings.setLoadsImagesAutomatically(flag); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { settings.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setDatabaseEnabled(boolean flag) { settings.setDatabaseEnabled(flag); }
    /**
     * This stub ignores the argument here and on setRenderPriority and setDatabasePath, unlike
     * X5's WebSettings, which hands these on to the X5 core or to the system settings.
     */
    public void setPluginState(PluginState state) { }
    public void setTextZoom(int textZoom) { settings.setTextZoom(textZoom); }
    public void setRenderPriority(RenderPriority priority) { }
    public void setAllowContentAccess(boolean allow) { settings.setAllowContentAccess(allow); }
    public void setDomStorageEnabled(boolean flag) { settings.setDomStorageEnabled(flag); }
    public void setDatabasePath(String path) { }
    public void setAppCacheMaxSize(long size) { }
    public void setAppCachePath(String path) { }
    public void setAppCacheEnabled(boolean flag) { }
    public void setAllowFileAccess(boolean allow) { settings.setAllowFileAccess(allow); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public void setJavaScriptEnabled(boolean flag) { settings.setJavaScriptEnabled(flag); }
    public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }
    public void setLoadWithOverviewMode(boolean overview) { settings.setLoadWithOverviewMode(overview); }
    public void setSupportZoom(boolean support) { settings.setSupportZoom(support); }
    public void setBuiltInZoomControls(boolean enabled) { settings.setBuiltInZoomControls(enabled); }
    public void setDisplayZoomControls(boolean enabled) { settings.setDisplayZoomControls(enabled); }
    public void setAllowUniversalAccessFromFileURLs(boolean flag) { settings.setAllowUniversalAccessFromFileURLs(flag); }
    public void setAllowFileAccessFromFileURLs(boolean flag) { settings.setAllowFileAccessFromFileURLs(flag); }
    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
    public void setSupportMultipleWindows(boolean support) { settings.setSupportMultipleWindows(support); }
    public void setGeolocationEnabled(boolean flag) { settings.setGeolocationEnabled(flag); }
    public void setMediaPlaybackRequiresUserGesture(boolean require) { settings.setMediaPlaybackRequiresUserGesture(require); }
    public String getUserAgentString() { return settings.getUserAgentString(); }
    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
}
