// Stand-in for Tencent X5 (TBS, not served by Maven Central): chrome callbacks, fed by the system WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
