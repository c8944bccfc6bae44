package com.pelnelix.ventures.devkit.web;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient the in-house H5 pages start from; pages override what they need.
 */
public class TmHttpsWebViewClient extends WebViewClient {

    private volatile String pageUrl;

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        pageUrl = url;
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    /**
     * Whether the page shown is on the host of loadedUrl; until a navigation is recorded, the
     * loaded page is. Safe off the UI thread, where page bridges run.
     */
    public boolean isPageOnHostOf(String loadedUrl) {
        return isOnHostOf(pageUrl, loadedUrl);
    }

    /** Whether page (null: none recorded yet, so the loaded page) is on the host of loadedUrl. */
    public static boolean isOnHostOf(String page, String loadedUrl) {
        if (page == null) {
            return true;
        }
        String host = loadedUrl == null ? null : Uri.parse(loadedUrl).getHost();
        String pageHost = Uri.parse(page).getHost();
        return host == null ? pageHost == null : host.equalsIgnoreCase(pageHost);
    }
}
