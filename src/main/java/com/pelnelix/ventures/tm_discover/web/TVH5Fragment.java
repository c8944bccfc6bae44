/*
 * Shows a URL in the smtt WebView, for the tvradio pages that H5Fragment.newInstance routes here.
 * onViewCreated finds the view and applies settings and video options. onActivityCreated then
 * reads the url argument, appends fc_token and user_id when a user with an id is present, and
 * loads it. While SSLHelper.needSSL is set, GET requests are fetched through HttpsURLConnection
 * with SSLHelper's socket factory and TmHostNameVerifier, and the stream is handed to the WebView.
 */
package com.pelnelix.ventures.tm_discover.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevex.fc.android.sdk.core.ssl.SSLHelper;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelnelix.ventures.devkit.network.TmHostNameVerifier;
import com.pelnelix.ventures.tm_discover.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class TVH5Fragment extends BaseH5Fragment {

    private WebView mWebView;

    /**
     * The url argument as given, without user parameters; getLoadUrl returns it.
     */
    private String mUrl;

    /**
     * Stores the URL under "url", not the "load_url" key that H5Fragment reads.
     */
    public static BaseH5Fragment newInstance(String url) {
        TVH5Fragment fragment = new TVH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_fragment_h5_tv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView = view.findViewById(R.id.webview);
        // Settings and the client are in place before onActivityCreated starts the load.
        initSetting(view.getContext());
        initFullScreen();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays null without arguments, and then nothing is loaded.
        String url = null;
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
            url = mUrl;
            User user = UserManager.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getId())) {
                url = appendParameter(user, mUrl);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void initSetting(Context context) {
        com.tencent.smtt.sdk.WebSettings webSetting = mWebView.getSettings();
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setTextZoom(100);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabasePath(context.getFilesDir().getAbsolutePath() + "/databases");
        // 32 MB application cache.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 32);
        webSetting.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/cache");
        webSetting.setAppCacheEnabled(true);
        webSetting.setAllowFileAccess(true); // 是否可访问本地文件
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);

        // 设置背景色透明
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取本地文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        // 运行在安卓5.0以上版本的混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(2); // MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView.requestFocus(View.FOCUS_DOWN);

        // Handles requests only while SSLHelper.needSSL is set and the method is GET; everything
        // else, and any failure, falls through to the parent client.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                if (SSLHelper.needSSL && "GET".equalsIgnoreCase(webResourceRequest.getMethod())) {
                    try {
                        URL url = new URL(webResourceRequest.getUrl().toString());
                        // An http URL does not yield an HttpsURLConnection, so the cast throws,
                        // the catch handles it, and the parent client serves the request.
                        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                        Map<String, String> headers = webResourceRequest.getRequestHeaders();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        connection.setSSLSocketFactory(SSLHelper.getSSLSocketFactory(webView.getContext()));
                        connection.setHostnameVerifier(new TmHostNameVerifier());
                        // Sends the request; an HTTP error status throws here and falls back to
                        // the parent client.
                        InputStream inputStream = connection.getInputStream();
                        String contentType = connection.getContentType();
                        String encoding = null;
                        if (contentType != null) {
                            // Splits type from parameters, e.g. "text/html; charset=UTF-8" gives
                            // text/html and UTF-8. Without a semicolon the encoding stays null,
                            // and if charset appears more than once the last one wins.
                            if (contentType.contains(";")) {
                                String[] split = contentType.split(";");
                                contentType = split[0].trim();
                                for (int i = 1; i < split.length; i++) {
                                    String param = split[i].trim();
                                    if (param.toLowerCase().startsWith("charset=")) {
                                        encoding = param.substring(8).trim();
                                    }
                                }
                            }
                            // The WebView reads and owns the open stream, so the connection is
                            // left open on this path.
                            return new WebResourceResponse(contentType, encoding, inputStream);
                        }
                        // A response with no content type is closed, and the parent client then
                        // handles the request.
                        inputStream.close();
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });

    }

    /**
     * Applies video options only when the WebView extension is available.
     */
    private void initFullScreen() {
        if (mWebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始，2：以全屏开始

            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void onResume() {
        // Restarts timers for all WebViews in the process, then resumes this one.
        mWebView.resumeTimers();
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }

    @Override
    public boolean onKeyBack() {
        // Returns false when there is no history, so the host can handle back itself.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void handleShareCallback() {

    }

    @Override
    public void onReStart() {

    }

    /**
     * Returns the argument URL without user parameters, not the page currently shown.
     */
    @Override
    public String getLoadUrl() {
        return mUrl;
    }

    /**
     * Adds fc_token with ? or &, depending on whether the URL already has a query, then user_id
     * when the id is not empty; this matches H5Fragment.appendParameter.
     */
    private String appendParameter(User user, String url) {
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&").append("fc_token").append("=").append(user.getToken());
        } else {
            builder.append("?").append("fc_token").append("=").append(user.getToken());
        }
        if (!TextUtils.isEmpty(user.getId())) {
            builder.append("&").append("user_id").append("=").append(user.getId());
        }
        return builder.toString();
    }
}
