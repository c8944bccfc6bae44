package com.pelnelix.ventures.devkit.web;

import android.webkit.WebViewClient;

/**
 * The WebViewClient the in-house H5 pages start from; pages override what they need.
 */
public class TmHttpsWebViewClient extends WebViewClient {
}
