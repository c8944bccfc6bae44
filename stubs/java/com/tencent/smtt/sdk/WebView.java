// Stand-in for Tencent X5 (TBS, not served by Maven Central). No X5 core is loaded, as on a device
// without it: the page runs in the system android.webkit.WebView held inside, and
// getX5WebViewExtension() answers null.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void setWebViewClient(WebViewClient client) {
        WebView self = this;
        // Only URL overrides, page start and finish, and intercepted requests reach the client in
        // this stub; X5's WebView also passes on load errors and its other client callbacks.
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(self, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(self, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                WebResourceResponse r = client.shouldInterceptRequest(self, new WebResourceRequest() {
                    @Override public Uri getUrl() { return request.getUrl(); }
                    @Override public String getMethod() { return request.getMethod(); }
                    @Override public Map<String, String> getRequestHeaders() { return request.getRequestHeaders(); }
                    @Override public boolean isForMainFrame() { return request.isForMainFrame(); }
                });
                // Only the MIME type, encoding and data are carried into the system response.
                return r == null ? null : new android.webkit.WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
            }
        });
    }

    public void setWebChromeClient(WebChromeClient client) {
        WebView self = this;
        // Only progress and title reach the client in this stub; X5's WebView also passes on its
        // other chrome callbacks, such as JavaScript dialogs.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(self, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(self, title);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }
}
