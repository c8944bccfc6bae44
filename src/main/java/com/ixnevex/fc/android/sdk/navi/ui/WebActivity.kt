/*
 * Shows the page from the "url" extra in a WebView under a title bar colored from Config, and
 * closes at once when no URL is given. Before loading, it sets the WebView settings and registers
 * the activity itself as the script bridge "tmObj". Through that bridge the page can read the
 * signed-in user as JSON or open the app's login screen. WebView pause, resume and destroy follow
 * the activity lifecycle. The back key walks page history before it closes the activity.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.Toast

import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.share.WebUser
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavActivityWebBinding

import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.sysbar.setStatusBarsLightMode

class WebActivity : BaseActivity() {
    private val binding: NavActivityWebBinding by lazy {
        NavActivityWebBinding.inflate(layoutInflater)
    }
    /**
     * When a non-empty "fc_h5_font" value is saved in the "fc_web" preferences, it replaces this
     * default in onCreate.
     */
    private var APP_FONT_PATH = "fcFont.ttf"
    private val FONT_FAMILY = "fcFont"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val secondConfig = Config.instance.secondConfig
        // secondConfig is a Boolean flag here. When it is true, ready-made int colors are used.
        // When it is false, hex strings are parsed instead.
        if (secondConfig) {
            binding.tvBack.setColorFilter(Config.instance.titleTextColor)
            binding.titleLayout.setBackgroundColor(Config.instance.titleBarColor)
            window.statusBarColor = Config.instance.titleBarColor
        } else {
            // Only a non-empty string containing '#' reaches Color.parseColor, so "#1A2B3C" is
            // applied while a value like "red" leaves the layout's own colors.
            if (!TextUtils.isEmpty(Config.instance.secondHeadColor) && Config.instance.secondHeadColor.contains(
                    "#"
                )
            ) {
                binding.tvBack.setColorFilter(Color.parseColor(Config.instance.secondHeadColor))
            }
            if (!TextUtils.isEmpty(Config.instance.secondHeadBg) && Config.instance.secondHeadBg.contains(
                    "#"
                )
            ) {
                binding.titleLayout.setBackgroundColor(Color.parseColor(Config.instance.secondHeadBg))
                // The status bar takes the same color as the title bar, so the two read as one
                // strip.
                window.statusBarColor = Color.parseColor(Config.instance.secondHeadBg)
            }
        }
        setStatusBarsLightMode(window, false)
        val fcFontPath =
            SPEditor(this, "fc_web").getString("fc_h5_font")
        if (!fcFontPath.isNullOrEmpty()) {
            APP_FONT_PATH = fcFontPath
        }
        // The settings, JavaScript included, must be in place before the bridge is added and the
        // first URL loads.
        initWebView()
        // The activity is the bridge object, and page script sees only its @JavascriptInterface
        // methods, as window.tmObj.
        binding.webView.addJavascriptInterface(this, "tmObj")
        binding.tvBack.setOnClickListener { onBackPressed() }
        val url = intent?.getStringExtra("url")
        // A missing or empty URL closes the activity right after its layout is set.
        if (!url.isNullOrEmpty()) {
            binding.webView.loadUrl(url)
        } else {
            finish()
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, url: String?) {
            // A null URL shows a toast instead. An empty string still starts the activity, which
            // then finishes itself in onCreate.
            if (url != null) {
                val intent = Intent(context, WebActivity::class.java).putExtra("url", url)
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.nav_invalid_address),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val settings: WebSettings = binding.webView.settings
        // JavaScript is required for the page to call tmObj at all.
        settings.javaScriptEnabled = true
        //设置是否支持缩放
        settings.setSupportZoom(false)
        //设置此属性，可任意比例缩放。
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // Together with loadWithOverviewMode, this honors the page's viewport width and zooms out
        // so the page fits the screen.
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
        settings.allowContentAccess = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        //WebView是否保存密码
        settings.savePassword = false
        settings.saveFormData = false
        //是否进入缩小模式去显示页面
        settings.loadWithOverviewMode = true
        binding.webView.removeJavascriptInterface("accessibility")
        binding.webView.removeJavascriptInterface("accessibilityTraversal")
        settings.allowFileAccess = false
        //混合内容：安全页面中的非安全脚本不加载
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Pins the page text at 100%, so the system font-size setting does not rescale it.
        settings.textZoom = 100
    }


    override fun onResume() {
        super.onResume()
        // Pausing and resuming the WebView with the activity stops page timers and rendering while
        // the screen is in the background.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    override fun onBackPressed() {
        // After two in-page navigations, two back presses step back through history and the third
        // closes the screen.
        if (binding.webView.canGoBack()) {
            //返回键退回
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    @JavascriptInterface
    fun getTMUser(): String {
        val user = UserManager.instance.user
        return if (user != null) {
            val webUser = WebUser()
            webUser.head_pic = user.portrait
            webUser.member_code = user.code
            webUser.member_id = user.id

            webUser.member_name = user.name
            webUser.member_nickname = user.name
            webUser.member_real_name = user.realName
            webUser.mobile = user.mobile
            webUser.token = user.token
            webUser.device_code = DeviceIdUtils.getDeviceId()
            Gson().toJson(webUser)
        } else {
            ""
        }
    }

    @JavascriptInterface
    fun goToLogin() {
        // The login screen is reached through an implicit action built from the package name.
        // startActivity throws ActivityNotFoundException if nothing handles it.
        val action = packageName + ".usercenter.login"
        startActivity(Intent(action))
    }
}
