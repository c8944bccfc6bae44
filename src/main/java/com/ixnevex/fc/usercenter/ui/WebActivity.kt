/*
 * Shows the page named by the "url" extra in a WebView, under a native toolbar whose title comes
 * from the "title" extra. The WebView client does several jobs on each page. It records each
 * visited URL and injects a font rule whose file request shouldInterceptRequest answers from app
 * assets. It also restyles the toolbar when a page matches cachedUrl and triggers a view-model
 * call when the e-wallet account page is reached. File inputs on the page go through a storage
 * permission request and the Matisse picker, and onActivityResult hands the picked Uris to
 * whichever file callback is pending. EventBus is registered in onCreate and unregistered in
 * onDestroy; it carries font-size changes into the page and page requests for native screens out
 * of it.
 */
package com.ixnevex.fc.usercenter.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.ChangeSize
import com.ixnevex.fc.android.sdk.core.CustomPXDialog
import com.ixnevex.fc.android.sdk.core.event.NaviteEvent
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityWebBinding
import com.ixnevex.fc.usercenter.entity.ShapeJs
import com.ixnevex.fc.usercenter.utils.CommonUtils
import com.ixnevex.fc.usercenter.vm.ProfileViewModel
import com.ixnevex.fc.usercenter.web.JavascriptInterface
import com.ixnevex.fc.usercenter.web.WebCallBack
import com.ixnevex.matisse.Matisse
import com.ixnevex.matisse.MimeType
import com.ixnevex.matisse.engine.impl.GlideEngine
import com.ixnevex.matisse.internal.entity.CaptureStrategy
import com.pelnelix.ventures.devkit.TmDevkit
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient
import kotlinx.coroutines.launch
import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.permission.PermissionX
import me.bravanex.android.permission.strategy.ReasonStrategy
import me.bravanex.android.tools.singleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Passed to the bridge in onCreate both as a weak reference and as its WebCallBack, so page script
 * can reach startNative.
 */
class WebActivity : BaseActivity(), WebCallBack {
    /**
     * Inflated on first use; setContentView in onCreate is that first use, and every view access
     * goes through this single instance.
     */
    private val binding: UActivityWebBinding by lazy { UActivityWebBinding.inflate(layoutInflater) }
    private val viewModel: ProfileViewModel by lazy { ViewModelProvider(this).get(ProfileViewModel::class.java) }
    private val FONT_FAMILY = "fcFont"
    /**
     * Asset name served for the injected font request; onCreate replaces it with the "fc_h5_font"
     * value from the "fc_web" preferences when that value is non-empty.
     */
    private var APP_FONT_PATH = "fcFont.ttf"
    private var cachedUrl = "" //缓存链接用于修改导航栏样式

    /**
     * onPageFinished matches page URLs against this value by substring in either direction. While
     * it stays empty, the toolbar is never restyled.
     */
    fun setCacheUrl(url: String) {
        cachedUrl = url
    }

    /**
     * The bridge is added before the first load so the first page already sees it. loadUrl is
     * assigned after the bridge, but the lambda reads it only when called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)
        // Needed for changeSize to receive ChangeSize events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        binding.toolbar.tvTitle.text = intent?.getStringExtra("title")
        binding.toolbar.imvBack.singleClick { onBackPressed() }
        CommonUtils.setTitleBarImageColor(binding.toolbar.imvClose)
        binding.toolbar.imvClose.singleClick { finish() }
        val fontPath = SPEditor(this, "fc_web").getString("fc_h5_font")
        if (!fontPath.isNullOrEmpty()) {
            APP_FONT_PATH = fontPath
        }
        initWebView()
        // Exposed to page script as "tmObj"; the lambda reruns isTrustedPage on every call instead
        // of fixing one answer at creation.
        binding.webView.addJavascriptInterface(JavascriptInterface(WeakReference(this), this) { isTrustedPage() }, "tmObj")
        loadUrl = intent?.getStringExtra("url")
        // A missing or empty "url" extra closes the activity without loading anything.
        if (loadUrl != null && loadUrl!!.isNotEmpty()) {
            binding.webView.loadUrl(loadUrl!!)
        } else {
            finish()
        }
    }

    /**
     * Entry URL. Besides the first load, it is the reference for isTrustedPage, for the stop at
     * the entry page in onBackPressed, and for deciding whether a scanned URL gets the access key.
     */
    private var loadUrl: String? = null
    /**
     * Written by doUpdateVisitedHistory and null until the first history update; Volatile so
     * readers on other threads see the latest value.
     */
    @Volatile
    private var pageUrl: String? = null

    // Until a navigation is recorded, the page is the one loaded from loadUrl.
    private fun isTrustedPage() = TmHttpsWebViewClient.isOnHostOf(pageUrl, loadUrl)

    private fun initWebView() {
        binding.webView.webViewClient = mWebViewClient
        binding.webView.webChromeClient = webChromeClient
        val wss = binding.webView.settings
        val ua = wss.userAgentString
        // The extra agent text is appended only when TmDevkit is initialized and its userAgent is
        // non-empty; otherwise the default string is kept.
        if (TmDevkit.isInit() && !TextUtils.isEmpty(TmDevkit.getInstance().userAgent)) {
            wss.userAgentString = ua + " agentweb/4.0.2  " + TmDevkit.getInstance().userAgent
        }
        wss.javaScriptEnabled = true
        // setSupportZoom(false) turns zooming off, and displayZoomControls false keeps on-screen
        // controls hidden.
        wss.setSupportZoom(false)
        wss.builtInZoomControls = true
        wss.displayZoomControls = false
        wss.useWideViewPort = true
        wss.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Removing this and the two accessibility bridges below keeps those names out of reach of
        // page script on WebView versions that add them.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
        wss.allowContentAccess = true
        wss.databaseEnabled = true
        wss.domStorageEnabled = true
        wss.savePassword = false //屏蔽密码
        wss.saveFormData = false //关掉表单数据
        wss.loadWithOverviewMode = true
        binding.webView.removeJavascriptInterface("accessibility")
        binding.webView.removeJavascriptInterface("accessibilityTraversal")
        // Pages cannot read local files, and secure pages never load plain-HTTP subresources.
        wss.allowFileAccess = false
        wss.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Page text stays at 100% whatever the system font size; size changes reach the page only
        // through changeSize.
        wss.textZoom = 100
    }

    /**
     * Runs in lifecycleScope, so the call is cancelled with the activity; any exception is only
     * printed. It can fire more than once per visit because three callbacks check the same URL.
     */
    private fun storeTips() {
        lifecycleScope.launch {
            try {
                viewModel.storeTips("https://mall.example/addons/icbcpay/ewallet/status")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // Every history update, reloads included, goes into pageUrl, so isTrustedPage follows
        // navigations after the first page.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            pageUrl = url
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        // The injected style names a font source containing "placeholder.ttc";
        // shouldInterceptRequest watches for that same string, so both must change together.
        override fun onPageFinished(view: WebView?, url: String?) {
            //设置webview字体
            view?.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:$FONT_FAMILY;" +
                    "src:url('****/fonts/placeholder.ttc');}\";document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"$FONT_FAMILY\";}()")
            if (cachedUrl.isNotEmpty()) {
                this@WebActivity.runOnUiThread {
                    if (url?.contains(cachedUrl) == true || cachedUrl.contains(url ?: "")) {
                        binding.toolbar.frameBar.visibility = View.VISIBLE
                        binding.toolbar.imvClose.visibility = View.VISIBLE
                        binding.toolbar.imvBack.visibility = View.GONE
                        binding.viewLine.visibility = View.GONE
                    } else {
                        binding.toolbar.frameBar.visibility = View.GONE
                        val params = binding.viewLine.layoutParams
                        params.height = CommonUtils.getStatusBarHeight(this@WebActivity).toInt()
                        binding.viewLine.layoutParams = params
                        binding.viewLine.visibility = View.VISIBLE
                    }
                }
            }
            // Reaching the e-wallet account main page triggers storeTips; both
            // shouldOverrideUrlLoading overloads run the same check.
            if (url?.contains("https://ebiz.icbc.com.cn/icbc/ewallet/eaccount/main/eaccount_main.flowc") == true) {
                storeTips()
            }
            super.onPageFinished(view, url)
        }

        // Any certificate error cancels the load, so such pages never display; there is no proceed
        // path.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        // Returns super's result, so this overload only adds the storeTips check.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.contains("https://ebiz.icbc.com.cn/icbc/ewallet/eaccount/main/eaccount_main.flowc") == true) {
                storeTips()
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        // Every navigation is loaded into this same WebView and true is returned, so links never
        // open another app or browser.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            if (url.contains("https://ebiz.icbc.com.cn/icbc/ewallet/eaccount/main/eaccount_main.flowc")) {
                storeTips()
            }
            if (!TextUtils.isEmpty(url) && url != "") {
                view?.loadUrl(url)
            }
            return true
        }

        // Starts from super's response and replaces it with the APP_FONT_PATH asset stream for any
        // URL containing "placeholder.ttc". If the asset cannot be opened, the IOException is
        // printed and super's response is returned.
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            var webResourceResponse = super.shouldInterceptRequest(view, request)
            val url = request.url.toString()
            if (url.contains("placeholder.ttc")) {
                try {
                    webResourceResponse = WebResourceResponse("application/x-font-ttf", "UTF8", assets.open(APP_FONT_PATH))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return webResourceResponse
        }
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers and pauseTimers act on every WebView in the process, so these two calls
        // must stay paired.
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering afterwards still stops later ChangeSize events from reaching the destroyed
        // WebView.
        binding.webView.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Example: with history [loadUrl, B] at index 1, B differs from loadUrl, so goBack shows the
     * entry page. The next back press finds canGoBack false and closes the activity. If the
     * current entry's URL equals loadUrl, back closes the activity even when earlier history
     * exists.
     */
    override fun onBackPressed() {
        if (!binding.webView.canGoBack()) {
            super.onBackPressed()
        } else {
            val list = binding.webView.copyBackForwardList()
            // 当前页不是入口页时才回退
            if (list.currentIndex > 0 && list.getItemAtIndex(list.currentIndex).url != loadUrl) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * 选择器回调
     */
    private val FILE_CHOOSER_RESULT_CODE = 10100
    /**
     * Single-Uri callback from the legacy openFileChooser path.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Array callback from onShowFileChooser; both callbacks are answered and cleared after a pick
     * or a denial.
     */
    private var uploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * Taken from the first accept type of the last onShowFileChooser call that had any; otherwise
     * it keeps its previous value, and the legacy path never changes it.
     */
    private var h5ChooseMediaType = "image"

    private val webChromeClient: com.just.agentweb.WebChromeClient = object : com.just.agentweb.WebChromeClient() {
        override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
            uploadMessage = valueCallback
            openImageChooserActivity()
        }

        override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
        ): Boolean {
            uploadCallbackAboveL = filePathCallback
            if (fileChooserParams.acceptTypes.isNotEmpty()) {
                h5ChooseMediaType = fileChooserParams.acceptTypes[0]
                openImageChooserActivity()
            } else {

                openImageChooserActivity()
            }
            return true
        }
    }

    /**
     * Asks for READ_MEDIA_IMAGES on Android 13 and later, or external storage read and write
     * below, showing the reason dialog before the request. On denial, both pending callbacks get
     * null and are cleared.
     */
    private fun openImageChooserActivity() {
        val permissions = arrayListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionX.with(this)
                .permissions(permissions)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(CustomPXDialog(this, "申请获取存储权限，用于获取图片、视频信息", "存储"))
                .setAskInterval(172800000L)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        var mimeType = MimeType.ofImage()
                        var maxCount = 9
                        if (h5ChooseMediaType.contains("video")) {
                            mimeType = MimeType.ofVideo()
                            maxCount = 1
                        }
                        Matisse.from(this@WebActivity)
                                .choose(mimeType)
                                .countable(false)
                                .capture(true)
                                .captureStrategy(CaptureStrategy(
                                        true,
                                        "$packageName.ui.NewsFileProvider"
                                ))
                                .maxSelectable(maxCount)
                                .showSingleMediaType(true)
                                .imageEngine(GlideEngine())
                                .forResult(FILE_CHOOSER_RESULT_CODE)
                    } else {
                        uploadCallbackAboveL?.onReceiveValue(null)
                        uploadCallbackAboveL = null
                        uploadMessage?.onReceiveValue(null)
                        uploadMessage = null
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result, such as a cancelled picker, sends null to the array callback and returns
        // before the request code is checked.
        if (data == null) {
            uploadCallbackAboveL?.onReceiveValue(null)
            uploadCallbackAboveL = null
            return
        }
        when (requestCode) {
            FILE_CHOOSER_RESULT_CODE -> {
                if (uploadMessage == null && uploadCallbackAboveL == null) {
                    return
                }
                // The array callback takes priority; the legacy callback gets only the first Uri,
                // is skipped on an empty list, and is cleared either way.
                if (uploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data)
                } else {
                    val result = Matisse.obtainResult(data)
                    if (result.size > 0) {
                        val uri = result[0]
                        uploadMessage?.onReceiveValue(uri)
                    }
                    uploadMessage = null
                }
            }
            // Result of the QR scan started with request code 10001: only resultCode 10003 is
            // handled, loading the qr_content value.
            10001 -> {
                if (resultCode == 10003) {
                    val result = data.getStringExtra("qr_content")
                    // the access key goes only to the host this page was opened on
                    val urlWithAccessKey = if (TmHttpsWebViewClient.isOnHostOf(result, loadUrl)) "$result&access_key=YOUR_ACCESS_KEY" else result
                    Log.e("-------------->>>", "智慧食堂扫码结果：" + result)
                    binding.webView.loadUrl(urlWithAccessKey)
                }
            }
        }

    }

    /**
     * Hands every picked Uri to the page as one array and clears the callback; the repeated
     * request-code and null checks make it do nothing when called any other way.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE
                && uploadCallbackAboveL != null
        ) {
            val result = Matisse.obtainResult(intent)
            if (result.size > 0) {
                uploadCallbackAboveL?.onReceiveValue(result.toTypedArray())
            }
            uploadCallbackAboveL = null
        }
    }

    /**
     * Posts a NaviteEvent carrying androidSrc so a subscriber can open the native screen, then
     * closes this page.
     */
    override fun startNative(androidSrc: String?) {
        val event = NaviteEvent()
        event.setAndroidSrc(androidSrc)
        EventBus.getDefault().post(event)
        finish()
    }

    /**
     * Runs on the main thread, as loadUrl needs. Example: size 18 becomes
     * javascript:setInfoDetailFont("18"), which calls that page function.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSize(change: ChangeSize){
        val js: String = String.format("javascript:%s(\"%s\")", "setInfoDetailFont", change.size)
        binding.webView.loadUrl(js)
    }

    private class AndroidInterface(val context: WebActivity) {
        @android.webkit.JavascriptInterface
        fun fcJsQRCodeSearch(jsonStr: String?) {
            val permissions = arrayListOf<String>()
            permissions.add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            context.runOnUiThread {
                PermissionX.with(context)
                        .permissions(permissions)
                        .setReasonStrategy(ReasonStrategy.BeforeRequest)
                        .setReasonDialog(CustomPXDialog(context, "申请获取相机,存储权限，用于获取相机扫码或相册二维码图片，并完整使用其他与相机,存储相关的功能", "相机,存储"))
                        .setAskInterval(172800000L)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                try {
                                    val shapeJs = Gson().fromJson(jsonStr, ShapeJs::class.java)
                                    val intent = Intent(context, Class.forName("com.pelnelix.ventures.qrcode.QRActivity"))
                                    intent.putExtra("shape_hex", shapeJs.isCallback)
                                    context.startActivityForResult(intent, 10001)
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                }
                            } else Toast.makeText(context, "请开启必要的权限", Toast.LENGTH_SHORT).show()
                        }
            }
        }
    }
}
