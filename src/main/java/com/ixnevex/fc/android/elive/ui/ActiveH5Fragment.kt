/*
 * Shows a web page inside the live room, loading the URL passed in the fragment's arguments
 * through AgentWeb. It closes itself through the owning LiveRoomActivity when no URL is given or
 * the close icon is tapped. The host of that first URL is kept so the web client can keep
 * same-host navigation inside the WebView and send other links to an external viewer. After each
 * page loads, a script adds a font rule whose source contains "placeholder.ttc", and the request
 * interceptor answers that URL from a bundled asset. A bridge named tmObj exposes user data, login
 * and ShareX.goWXApp to the page, and the fragment forwards pause, resume and destroy to AgentWeb.
 */
package com.ixnevex.fc.android.elive.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebViewClient
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.WXAppResp
import com.ixnevex.fc.android.elive.pojo.WebUser
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils
import com.ixnevex.fc.android.sdk.core.base.BaseFragment
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.devkit.web.AndroidBug5497Workaround

import java.io.IOException
import java.io.InputStream

class ActiveH5Fragment : BaseFragment() {

    private var mAgentWeb: AgentWeb? = null
    /**
     * Set once in onViewCreated; navigations stay in the WebView only when their host equals this
     * exactly, so subdomains count as other hosts.
     */
    private var allowedHost: String? = null

    /**
     * Asset streamed back whenever the page requests the injected font URL.
     */
    private val APP_FONT_PATH = "fcFont.ttf"
    private val FONT_FAMILY = "fcFont"
    /**
     * Resolved on first use; the cast throws ClassCastException if the fragment is hosted by
     * another activity.
     */
    private val roomActivity by lazy {
        activity as LiveRoomActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.elive_fragment_active_h5, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            roomActivity.hideH5View()
        }

        // With a null or empty URL no AgentWeb is built, mAgentWeb stays null and the panel is
        // hidden at once.
        val loadUrl = arguments?.getString("load_url")
        if (!loadUrl.isNullOrEmpty() && loadUrl.isNotEmpty()) {
            allowedHost = Uri.parse(loadUrl).host
            mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(requireView().findViewById<FrameLayout>(R.id.frame_web), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(loadUrl)
            // Runs after go(), so the settings and the bridge are applied to a WebView that is
            // already loading.
            initWebView()
        } else {
            roomActivity.hideH5View()
        }
    }

    private fun initWebView() {
        val webSetting = mAgentWeb?.agentWebSettings?.webSettings
        // Pinch zoom is allowed but the on-screen controls are hidden, and textZoom 100 keeps
        // system font scaling from resizing page text.
        webSetting?.run {
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            displayZoomControls = false
            textZoom = 100
        }
        // Pages call the bridge as window.tmObj, and only the methods marked @JavascriptInterface
        // are reachable.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("tmObj", AndroidInterface(requireContext()))

        AndroidBug5497Workaround.assistActivity(activity)
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    /**
     * AgentWeb is destroyed before the field is cleared, so later lifecycle callbacks find null
     * and do nothing.
     */
    override fun onDestroyView() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        mAgentWeb = null
        super.onDestroyView()
    }

    class AndroidInterface(var context: Context) {
        @JavascriptInterface
        fun getTMUser(): String {
            // Returns the user as JSON, or an empty string when no one is signed in; member_name
            // and member_nickname both take user.name.
            val user = UserManager.getInstance().getUser()

            val jsonStr = if (user != null) {
                val webUser = WebUser().apply {
                    head_pic = user.portrait
                    member_code = user.code
                    member_id = user.id
                    member_name = user.name
                    member_nickname = user.name
                    member_real_name = user.realName
                    mobile = user.mobile
                    token = user.token
                    device_code = DeviceIdUtils.getDeviceId()
                }
                Gson().toJson(webUser)
            } else {
                ""
            }
            return jsonStr
        }

        @JavascriptInterface
        fun goToLogin() {
            // The action name is built from the package name; if no activity handles it,
            // startActivity throws ActivityNotFoundException.
            context.startActivity(Intent("${context.packageName}.usercenter.login"))
        }

        @JavascriptInterface
        fun openminiapp(jsonStr: String) {
            // Gson fills WXAppResp from the page's JSON, and its userName, path and type are
            // passed straight to ShareX.
            val resp = Gson().fromJson(jsonStr, WXAppResp::class.java)
            ShareX.with(context).goWXApp(resp.userName, resp.path, resp.type)
        }
    }

    private val mWebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Runs after every finished page, including same-host navigations, so each page gets
            // its own style element.
            view?.loadUrl(
                "javascript:" +
                    "!function(){s=document.createElement('style');" +
                    "s.innerHTML=\"" +
                    "@font-face{" +
                    "font-family:" +
                    FONT_FAMILY + ";" +
                    "src:url(\'****/fonts/placeholder.ttc');" +
                    "}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"" + FONT_FAMILY + "\";" +
                    "}()"
            )
            super.onPageFinished(view, url)
        }

        // Always returns true, so the WebView never navigates on its own. Same-host URLs are
        // reloaded through loadUrl, others go to an ACTION_VIEW intent, and runCatching swallows
        // the failure when no app can open them.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: "null"
            if (!TextUtils.isEmpty(url) && url != "" && view != null) {
                if (request?.url?.host == allowedHost) {
                    view.loadUrl(url)
                } else if (request != null) {
                    runCatching { view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                }
            }
            return true
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
            // The default response is kept as the result for every request that is not the font.
            val response = super.shouldInterceptRequest(view, request)
            val url = request.url.toString()
            var inputStream: InputStream? = null
            // Matching is by substring, so any URL containing the name gets the asset; if open
            // throws IOException, the default response is returned.
            if (url.contains("placeholder.ttc")) {
                try {
                    inputStream = activity?.assets?.open(APP_FONT_PATH)
                    //设置字体
                    return WebResourceResponse("application/x-font-ttf", "UTF8", inputStream)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return response
        }
    }

}
