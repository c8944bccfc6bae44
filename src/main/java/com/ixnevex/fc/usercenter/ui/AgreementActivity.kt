/*
 * Shows an agreement or about-us page in a WebView, taking the page URL from the type extra and
 * the toolbar title from the title extra. onCreate reads an optional font file name from
 * preferences, configures the WebView and then loads the URL. After each page finishes, the client
 * injects a style that declares a custom font face and applies it to the body. The font request
 * that style makes is caught in shouldInterceptRequest and answered with the asset file named by
 * APP_FONT_PATH, so that name must be settled before loading begins.
 */
package com.ixnevex.fc.usercenter.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAgrennmentBinding
import com.ixnevex.fc.usercenter.vm.AgreementViewModel
import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.singleClick
import java.io.IOException

class AgreementActivity : BaseActivity() {
    
    private val FONT_FAMILY = "fcFont" //自定义CSS字体的名字

    /**
     * Kept mutable because onCreate may replace it with a configured name before the first page
     * load; shouldInterceptRequest reads it each time the font is requested.
     */
    private var APP_FONT_PATH = "fcFont.ttf" //存放在assets目录下的字体文件名

    /**
     * These are the intent extra keys and the page types onCreate recognises; TYPE_ABOUT_US, any
     * unknown value and a missing extra all load the about-us article.
     */
    companion object{
        const val KEY_TYPE = "type"
        const val KEY_TITLE = "title"

        const val TYPE_ABOUT_US = "aboutUs"
        const val TYPE_PRIVACY ="privacy"
        const val TYPE_EZ_ALL_PEOPLE_HOTLINE_PROTOCOL ="ezhouAllPeopleHotlineProtocol"
        const val TYPE_RELIEF ="relief"
    }

    private val binding by lazy {
        UActivityAgrennmentBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[AgreementViewModel::class.java]
    }
    private val loadingDialog by lazy {
        LoadingDialog(this).setTipWord("加载中...")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.root.immersionToolbar(binding.toolbar)

        binding.toolbar.imvBack.singleClick {
            finish()
        }

        // Both extras may be null: a null title leaves the toolbar text empty, and a null type
        // selects the else branch below.
        val title = intent?.getStringExtra(KEY_TITLE)
        val type = intent?.getStringExtra(KEY_TYPE)
        binding.toolbar.tvTitle.text = title

        // 读取配置的H5字体文件名，未配置时使用默认字体文件
        val sp = SPEditor(this, "fc_web")
        val fontPath = sp.getString("fc_h5_font")
        if (!TextUtils.isEmpty(fontPath)) {
            APP_FONT_PATH = fontPath
        }

        // Configured before loadUrl so the client that injects and serves the font is already
        // attached to the first page.
        initWebView()

        // Each URL is the configured base URL plus a fixed path; for example, TYPE_RELIEF gives
        // baseUrl followed by /public/html/protocol.html?type=getReliefArticle.
        val url = when(type){
            TYPE_PRIVACY->{
                Config.getInstance().baseUrl + "/public/html/protocol.html?type=getPrivacyArticle"
            }

            TYPE_RELIEF->{
                Config.getInstance().baseUrl + "/public/html/protocol.html?type=getReliefArticle"
            }

            TYPE_EZ_ALL_PEOPLE_HOTLINE_PROTOCOL->{
                Config.getInstance().baseUrl + "/application/burstamobile/protocol"
            }
            else->Config.getInstance().baseUrl + "/public/html/protocol.html?type=getAboutUsArticle"
        }


        binding.webView.loadUrl(url)
    }

    /**
     * WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // This client keeps every navigation inside this WebView and supplies the injected font
        // (see mWebViewClient).
        binding.webView.webViewClient = mWebViewClient
        val setting = binding.webView.settings
        setting.javaScriptEnabled = true
        setting.setSupportZoom(false)
        setting.builtInZoomControls = true
        setting.displayZoomControls = false
        setting.useWideViewPort = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //移除系统默认注入的JS接口，防止被利用
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
        setting.allowContentAccess = true
        setting.databaseEnabled = true
        setting.domStorageEnabled = true
        setting.savePassword = false
        setting.saveFormData = false
        setting.loadWithOverviewMode = true

        //防止js利用辅助功能服务接口,一个系统漏洞
        binding.webView.removeJavascriptInterface("accessibility")
        binding.webView.removeJavascriptInterface("accessibilityTraversal")
         //禁止webView访问文件
        setting.allowFileAccess = false
        //允许加载混合内容
        setting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        //固定文字缩放比例
        setting.textZoom = 100
        binding.webView.webChromeClient = WebChromeClient()
    }

    /**
     * Both shouldOverrideUrlLoading overloads reload the target in this same WebView and return
     * true, which tells the WebView the load was handled here, so links never leave the activity.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null) {
                //注入自定义字体样式
                val js =
                    "javascript:" + "!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:" + FONT_FAMILY + ";" + "src:url('" + "****/fonts/placeholder.ttc" + "');" + "}\";" + "document.getElementsByTagName('head')[0].appendChild(s);" + "document.getElementsByTagName('body')[0].style.fontFamily = \"" + FONT_FAMILY + "\";}()"
                // The script runs through the javascript: scheme and appends a style element whose
                // @font-face rule names FONT_FAMILY and points at a URL containing
                // placeholder.ttc, then sets the body's font family to it. It runs after every
                // finished page, so each navigation gets the font again.
                view.loadUrl(js)
            }
            super.onPageFinished(view, url)
        }

        // Newer WebViews call this request-based overload; like the String one, it reloads the
        // target in place and always reports the load as handled.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            if (!TextUtils.isEmpty(url) && url != "" && view != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            var webResourceResponse = super.shouldInterceptRequest(view, request)
            val url = request.url.toString()
            // A request whose URL contains the injected font name is answered from the asset
            // APP_FONT_PATH as a TrueType font, and other requests keep the default response. If
            // the asset cannot be opened, the exception is printed and the default response is
            // returned.
            if (url.contains("placeholder.ttc")) {
                try {
                    webResourceResponse = WebResourceResponse(
                        "application/x-font-ttf", "UTF8",
                        assets.open(APP_FONT_PATH)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return webResourceResponse
        }
    }
}
