/*
 * Shows a web page built from intent extras in a WebView under a themed title bar, lets that page
 * read the signed-in user and lets it pick one image or video. onCreate sets up the bars and
 * WebView, exposes this activity to page script as "tmObj", then loads the URL. The WebView client
 * records the current page URL, injects a bundled font and keeps every navigation inside the view.
 * The chrome client stores the page's file callback, openImageChooserActivity requests permissions
 * and opens the picker, and onActivityResult hands back at most one URI and clears the stored
 * callback.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.R
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.databinding.FcShareReportH5ActivityBinding
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.core.util.CommonUtils
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils
import com.ixnevex.fc.android.sdk.core.util.MediaUtils
import com.ixnevex.fc.android.sdk.core.util.singleClick
import com.ixnevex.matisse.Matisse
import com.ixnevex.matisse.MimeType
import com.ixnevex.matisse.engine.impl.GlideEngine
import com.ixnevex.matisse.internal.entity.CaptureStrategy
import java.io.IOException
import me.bravanex.android.permission.PermissionX
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode

class ReportH5Activity : BaseActivity() {
    /**
     * Asset file served for the injected font request; FONT_FAMILY is the CSS family name the
     * injected style declares and applies to the body.
     */
    private val APP_FONT_PATH = "fcFont.ttf"
    private val FONT_FAMILY = "fcFont"
    private var loadUrl: String? = null// 当前网页的地址
    @Volatile
    private var currentPageUrl: String? = null
    private val binding by lazy {
        FcShareReportH5ActivityBinding.inflate(layoutInflater)
    }

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar()
        binding.tvTitle.text = "举报"
        binding.imvBack.singleClick(1000) {
            finish()
        }
        // Runs before loadUrl so the clients and settings apply to the first page.
        initWebView()
        //h5 页面调用 app的方法
        binding.webView.addJavascriptInterface(this, "tmObj")
        // 接下来就是加载数据并且展示数据
        val url = intent?.getStringExtra("load_url")
        val infoId = intent?.getStringExtra("info_id")
        val component = intent?.getStringExtra("component")
        loadUrl = "$url&id=$infoId&component=$component"
        // A missing load_url yields "null&id=…", which has no "http", so the activity closes
        // without loading anything.
        if (loadUrl?.contains("http") == false && loadUrl?.contains("https") == false) {
            finish()
            return
        }
        binding.webView.loadUrl(loadUrl!!)
    }

    private fun initWebView() {
        binding.webView.webViewClient = mWebViewClient
        binding.webView.webChromeClient = getWebChromeClient
        val webSettings: WebSettings = binding.webView.getSettings()

        //3.打开js支持    SetJavaScriptEnabled
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(true) //支持缩放按钮
        //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false)
        //web页面的宽带自适应
        webSettings.setUseWideViewPort(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)

        // Removes these named bridge objects from page scope; tmObj, added in onCreate after this
        // runs, is not affected.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webSettings.setAllowContentAccess(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setSavePassword(false)
        webSettings.setSaveFormData(false)
        webSettings.setLoadWithOverviewMode(true)
        binding.webView.removeJavascriptInterface("accessibility")
        binding.webView.removeJavascriptInterface("accessibilityTraversal")
        //设置是否允许webview使用File协议
        webSettings.setAllowFileAccess(false)

        /**
         * setMixedContentMode： 处理混合内容， 当webview访问一个安全链接（https)里面有非安全链接（http）时不加载其中的脚本，图片照常加载
         */
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Fixes text zoom at 100 percent so page text is drawn at the page's own size.
        webSettings!!.textZoom = 100
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // Pairs with pauseTimers in onPause; WebView timers are paused for every WebView in the
        // process, so both calls must stay matched.
        binding.webView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    /**
     * Back steps through web history only while there is an earlier entry and the current one is
     * not the entry URL; e.g. history [entry, page2] at index 1 goes back, and the next press at
     * index 0 closes the activity.
     */
    override fun onBackPressed() {
        if (!binding.webView.canGoBack()) {
            super.onBackPressed()
        } else {
            val list = binding.webView.copyBackForwardList()
            if (list.currentIndex > 0 && list.getItemAtIndex(list.currentIndex).url != loadUrl) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Set as soon as a load starts, so getTMUser checks the host of the page being loaded
            // rather than the previous one.
            currentPageUrl = url
            super.onPageStarted(view, url, favicon)
        }

        //网页加载完成时调用
        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null) {
                // Adds an @font-face rule for FONT_FAMILY whose source URL contains
                // "placeholder.ttc" and sets the body to that family; the font fetch that follows
                // reaches shouldInterceptRequest. It expects the page to have head and body
                // elements.
                view.loadUrl("javascript:" + "!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:" + FONT_FAMILY + ";src:url('****/fonts/placeholder.ttc');}\";" + "document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = " + "\"" + FONT_FAMILY + "\"" + ";" + "}" + "()");
            }
            super.onPageFinished(view, url)
        }


        // Reloads each non-empty requested URL in this same WebView and returns true, so links
        // never leave the view; each such load passes through onPageStarted and updates
        // currentPageUrl.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.getUrl().toString()
            if (!TextUtils.isEmpty(url) && url != "") {
                view?.loadUrl(url)
            }
            return true
        }

        // The super result leaves ordinary requests to load normally; only URLs containing
        // "placeholder.ttc" get the bundled asset, and if opening it throws, that default is
        // returned.
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            var response: WebResourceResponse? = super.shouldInterceptRequest(view, request)
            var url: String = request.url.toString()
            if (url.contains("placeholder.ttc")) {
                try {
                    response = WebResourceResponse(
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


    private fun immersionToolbar() {
        window?.setStatusBarsLightMode(true)
        window?.statusBarColor = Color.TRANSPARENT
        window?.immersion()
        InsetsWatcher(binding.root)
            .onSystemBarsHeightCallback {
                // The first value of the reported pair pads the toolbar top and adds to its
                // height, e.g. a 132 px title bar dimension plus 72 px gives a 204 px toolbar; the
                // second value becomes the root's bottom padding.
                binding.toolbar.setPadding(0, it.first, 0, 0)
                val height =
                    resources.getDimension(R.dimen.fc_share_title_bar_height) + it.first
                val layoutParams = binding.toolbar.layoutParams
                layoutParams.height = height.toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.toolbar.layoutParams = layoutParams
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    it.second
                )

            }
            .launch()
        CommonUtils.initTitleBar(this, binding.toolbar)
        CommonUtils.setTitleBarImageColor(binding.imvBack)
        CommonUtils.setTitleBarTextColor(binding.tvTitle)
    }

    /**
     * False when either URL is missing or has no host; otherwise hosts compare case-insensitively,
     * so "A.example.com" matches "a.example.com" but another subdomain does not.
     */
    private fun isPageOnEntryHost(): Boolean {
        val entryHost = loadUrl?.let { Uri.parse(it).host } ?: return false
        val pageHost = currentPageUrl?.let { Uri.parse(it).host } ?: return false
        return entryHost.equals(pageHost, ignoreCase = true)
    }

    @JavascriptInterface
    fun getTMUser(): String {
        if (!isPageOnEntryHost()) {
            return ""
        }
        val currentUser = UserManager.getInstance().user
        if (currentUser != null) {
            val user = WebUser()
            user.head_pic = currentUser.portrait
            user.member_code = currentUser.code
            user.member_id = currentUser.id
            user.member_name = currentUser.name
            user.member_nickname = currentUser.name
            user.member_real_name = currentUser.realName
            user.mobile = currentUser.mobile
            user.token = currentUser.token
            user.device_code = DeviceIdUtils.getDeviceId()
            return Gson().toJson(user)
        } else {
            return ""
        }
    }

    /**---------------------------------------------文件上传-------------------------------------------------- */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>?>? = null
    private var mUploadMessage //用于接收5.0以下系统产生的结果
            : ValueCallback<Uri>? = null
    /**
     * Every chooser entry point stores the callback it receives and opens the same picker; which
     * callback field is set decides how onActivityResult answers.
     */
    private val getWebChromeClient: WebChromeClient = object : WebChromeClient() {
        // For 3.0+ Devices (Start)
        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>, acceptType: String?,
            capture: String?
        ) {
            mUploadMessage = uploadMsg
            openImageChooserActivity()
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            mUploadMessage = uploadMsg
            openImageChooserActivity()
        }

        fun openFileChooser(uploadMsgs: ValueCallback<Uri>, acceptType: String?) {
            mUploadMessage = uploadMsgs
            openImageChooserActivity()
        }

        // For Android 5.0+
        override fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>?>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            mUploadCallbackAboveL = filePathCallback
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
     * Passed to the picker's forResult and checked in both result handlers to match its result.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10100

    private fun openImageChooserActivity() {
        // Any type containing "video" picks videos; everything else, including the default
        // "image", picks images.
        val mimeTypeSet = if (h5ChooseMediaType.contains("video")) {
            MimeType.ofVideo()
        } else {
            MimeType.ofImage()
        }
        val permissions = mutableListOf<String>()
        // From API 33 (TIRAMISU) the media read permissions are requested in place of the storage
        // ones; all must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // The ask interval is 1000 * 60 * 60 * 48 = 172,800,000 ms, i.e. 48 hours.
        PermissionX.with(this)
            .permissions(permissions)
            .setAskInterval(1000L * 60 * 60 * 48)
            .request { allGranted: Boolean, _: List<String>, _: List<String> ->
                if (allGranted) {
                    // Opens the picker for one item of the chosen type, without camera capture,
                    // returning under FILE_CHOOSER_RESULT_CODE.
                    Matisse.from(this)
                        .choose(mimeTypeSet) // 选择 mime 的类型
                        .countable(false)
                        .capture(false) // 开启相机，和 captureStrategy 一并使用否则报错
                        .captureStrategy(CaptureStrategy(true, "$packageName.ui.NewsFileProvider"))
                        // 最大选择数量
                        .maxSelectable(1)
                        .showSingleMediaType(true)
                        .imageEngine(GlideEngine())
                        .forResult(FILE_CHOOSER_RESULT_CODE)
                } else {
                    Toast.makeText(this, "请开启必要的权限", Toast.LENGTH_SHORT).show()
                    // On refusal both stored callbacks receive null and are cleared, so the page's
                    // file input can be used again.
                    mUploadCallbackAboveL?.onReceiveValue(null)
                    mUploadCallbackAboveL = null
                    mUploadMessage?.onReceiveValue(null)
                    mUploadMessage = null
                }
            }

    }

    /**
     * Set by onShowFileChooser and read by openImageChooserActivity and onActivityResultAboveL; it
     * keeps its last value between choosers.
     */
    private var h5ChooseMediaType = "image" //H5传过来的选择的类型   image or video

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Order matters: null data answers only the array-style callback; other request codes or
        // no pending callback are ignored; otherwise the array-style callback wins over the
        // single-URI one.
        if (data == null) {
            //这里一定要调用这个方法，否则会出现WebView假死的问题
            mUploadCallbackAboveL?.onReceiveValue(null)
            mUploadCallbackAboveL = null
            return
        }
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return
        }
        if (mUploadMessage == null && mUploadCallbackAboveL == null) {
            return
        }
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data)
        } else {
            val results = Matisse.obtainResult(data)
            // Only the first picked URI is handed to the single-URI callback.
            if (results.size >= 1) {
                val uri = results[0]
                //一定要对应清空，否则点开一次选择后不会赋值就不会走了
                mUploadMessage!!.onReceiveValue(uri)
            }
            mUploadMessage = null
        }
    }

    private fun onActivityResultAboveL(
        requestCode: Int,
        resultCode: Int,
        intent: Intent
    ) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return
        }
        val results = arrayOfNulls<Uri?>(1)
        if (h5ChooseMediaType.contains("video")) {
            // Video results come from the "extra_result_video_uri" string extra, turned into a Uri
            // by MediaUtils; images come from Matisse.obtainResult.
            val videoPath = intent.getStringExtra("extra_result_video_uri")
            val videoUri: Uri = MediaUtils.getMediaUriFromPath(this, videoPath)
            results[0] = videoUri
        } else {
            val uris = Matisse.obtainResult(intent)
            if (uris.size > 0) {
                results[0] = uris[0]
            }
        }
        //这里一定要调用这个方法，否则会出现WebView假死的问题
        @Suppress("UNCHECKED_CAST")
        mUploadCallbackAboveL!!.onReceiveValue(results as Array<Uri>)
        // Cleared after delivery so the next chooser starts with a fresh callback.
        mUploadCallbackAboveL = null
    }

}
