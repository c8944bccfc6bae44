// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central). The page is shown by the
// platform's android.webkit.WebView, which this builder creates, adds to the given parent and hands
// the app's clients, JavaScript objects and calls to.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public static class Builder {
        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Both indicator methods and closeIndicator return the builder unchanged, so no loading
         * bar is drawn, unlike AgentWeb, whose useDefaultIndicator shows a progress bar over the
         * page.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * The way of opening links to other apps is ignored here, and so is interceptUnkownUrl; in
         * AgentWeb these decide whether such links open directly, ask first or are refused.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb createAgentWeb() {
            WebView view = new WebView(context);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setDomStorageEnabled(true);
            view.setWebViewClient(webViewClient != null ? webViewClient : new android.webkit.WebViewClient());
            if (webChromeClient != null) {
                view.setWebChromeClient(webChromeClient);
            }
            parent.addView(view, layoutParams);
            return new AgentWeb(view);
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return this;
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the page history first; true if it was used so. */
    public boolean handleKeyEvent(int keyCode, android.view.KeyEvent event) {
        return keyCode == android.view.KeyEvent.KEYCODE_BACK && back();
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public AgentWebSettings getAgentWebSettings() {
        return webView::getSettings;
    }

    public UrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return (name, object) -> webView.addJavascriptInterface(object, name);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return (method, params) -> {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "" : ",").append('\'').append(params[i] == null ? "" : params[i].replace("'", "\\'")).append('\'');
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface AgentWebSettings {
        WebSettings getWebSettings();
    }

    public interface UrlLoader {
        void loadUrl(String url);
    }

    public interface JsInterfaceHolder {
        void addJavaObject(String name, Object object);
    }

    public interface JsAccessEntrace {
        void quickCallJs(String method, String... params);
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }
}
