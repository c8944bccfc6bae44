/*
 * Shows a font-size preview page in a WebView and hands the chosen level back to the caller.
 * onCreate reads the saved level and font asset name from the "fc_web" SPEditor store, fetches app
 * config on an IO thread, then builds and loads the preview URL on the main thread. Seek bar moves
 * update fontMultiple and call a page script function to resize live. After each page finishes,
 * the client injects a @font-face whose file request shouldInterceptRequest answers from assets.
 * Leaving the screen returns fontMultiple with result code 10011.
 */
package com.ixnevex.fc.usercenter.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityFontWebBinding
import com.pelnelix.ventures.devkit.ServerConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.tools.singleClick

class FontWebActivity : BaseActivity() {

    /**
     * Asset name opened by shouldInterceptRequest, replaced in onCreate by the saved "fc_h5_font"
     * value when that is not empty.
     */
    private var APP_FONT_PATH = "fcFont.ttf" //需要替换的字体

    private val FONT_FAMILY = "fcFont"

    private val binding: UActivityFontWebBinding by lazy {
        UActivityFontWebBinding.inflate(layoutInflater)
    }

    /**
     * Ends in the site_logo parameter, so onCreate can append the rest of the query; onBackPressed
     * compares history entries against the completed string.
     */
    private var loadUrl =
        "https://frame.example/application/fcinformation/h5/previewFontSize.html?site_logo="

    /**
     * Level is 1-based while the seek bar reports a 0-based index, so index 2 becomes level 3.
     */
    private var fontMultiple = 1

    private var configDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.root.immersionToolbar(binding.toolbar)
        binding.toolbar.tvTitle.text = intent?.getStringExtra("title")
        binding.toolbar.imvBack.singleClick {
            onBackPressed()
        }
        initWebView()

        fontMultiple =
            SPEditor(this, "fc_web").getInt("fc_font")
        // A stored value below 1 falls back to level 2.
        if (fontMultiple < 1) {
            fontMultiple = 2
        }
        val jsFontPath =
            SPEditor(this, "fc_web").getString("fc_h5_font")
        if (!TextUtils.isEmpty(jsFontPath)) APP_FONT_PATH = jsFontPath

        // The Disposable is kept so onDestroy can cancel the request; an error prints the trace
        // and closes the screen.
        configDisposable = ServerConfig.getAppConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With no config the page is never loaded.
                if (it?.config == null) return@subscribe
                val pic = it.config.siteLogoDetail
                val name = it.config.appSiteName
                // With a null logo, name "Shop" and level 2 this appends
                // "&site_name=Shop&level=2"; values go through Uri.encode so spaces and ampersands
                // cannot break the query.
                loadUrl += Uri.encode(pic ?: "") + "&" + "site_name=" + Uri.encode(name ?: "") + "&" + "level=" + fontMultiple
                binding.webView.loadUrl(loadUrl)
            }) {
                it.printStackTrace()
                finish()
            }
        binding.seekBar.setPointLocation(fontMultiple)
        binding.seekBar.setIndexListener { index ->
            fontMultiple = index + 1
            reloadJs(fontMultiple)
        }
    }

    /**
     * Level 3 produces javascript:setInfoDetailFont("3"), so the page function gets the level as a
     * string.
     */
    private fun reloadJs(jsParams: Int) {
        val command = String.format(
            "javascript:%s(\"%s\")", "setInfoDetailFont", jsParams
        )
        binding.webView.loadUrl(command)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Set before any load so the first page's font request also passes through
        // shouldInterceptRequest.
        binding.webView.webViewClient = mWebViewClient
        binding.webView.settings.apply {
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            savePassword = false
            saveFormData = false
            loadWithOverviewMode = true
            binding.webView.removeJavascriptInterface("accessibility")
            binding.webView.removeJavascriptInterface("accessibilityTraversal")
            allowFileAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Text zoom is fixed at 100 percent so on-screen size follows the level alone.
            textZoom = 100
        }

    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onDestroy() {
        // Disposed first so a late config result cannot load into a WebView that is about to be
        // destroyed.
        configDisposable?.dispose()
        super.onDestroy()
        binding.webView.destroy()
    }

    override fun onBackPressed() {
        // With no history the level goes straight back to the caller with code 10011.
        if (!binding.webView.canGoBack()) {
            setResult(
                10011,
                Intent().putExtra("font_size", fontMultiple)
            )
            super.onBackPressed()
        } else {
            val mWebBackForwardList: WebBackForwardList =
                binding.webView.copyBackForwardList()
            val currentIndex: Int = mWebBackForwardList.currentIndex
            // Goes back only when the current entry is not the preview page. loadUrl holds the
            // full URL with its appended query. On the preview page the level goes back to the
            // caller and the screen closes.
            if (currentIndex > 0 && mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex).url != loadUrl) {
                binding.webView.goBack()
            } else {
                setResult(10011, Intent().putExtra("font_size", fontMultiple))
                super.onBackPressed()
            }
        }
    }

    private val mWebViewClient = object : WebViewClient() {
        // Injects a @font-face whose file is served from assets by shouldInterceptRequest
        override fun onPageFinished(view: WebView?, url: String?) {
            // Both %s slots are filled with FONT_FAMILY; the font URL stays fixed and is matched
            // by shouldInterceptRequest.
            val js = "javascript:!function(){" +
                    "s=document.createElement('style');" +
                    "s.innerHTML=\"@font-face{font-family:%s;src:url('****/fonts/placeholder.ttc');}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"%s\";" +
                    "}()"
            view?.loadUrl(String.format(js, FONT_FAMILY, FONT_FAMILY))
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()
            if (!TextUtils.isEmpty(url) && url != "") {
                view?.loadUrl(url)
            }
            // Always true, so the WebView never navigates on its own; every non-empty URL is
            // loaded again in this same view.
            return true
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val response: WebResourceResponse? =
                super.shouldInterceptRequest(view, request)
            val url = request.url.toString()
            // A request whose URL contains the placeholder name gets the asset from APP_FONT_PATH
            // as a TTF stream; if opening it throws, the default response from super is returned
            // instead.
            if (url.contains("placeholder.ttc")) {
                try {
                    return WebResourceResponse(
                        "application/x-font-ttf",
                        "UTF8",
                        assets.open(APP_FONT_PATH)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return response
        }
    }

}
