/*
 * Opens a given URL in a WebView under a plain title bar, with the screen built in code rather
 * than from a layout. start packs URL, title and flag into the intent, onCreate reads the title
 * and URL back, and back presses walk the page history before closing.
 */
package com.ixnevex.fc.android.elive.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnevex.fc.android.elive.ui.BaseLiveActivity

/** A web page of the live room (goods, cart, orders, recharge) under a title bar. */
class H5Activity : BaseLiveActivity() {
    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        const val KEY_ORDER = "order"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, title: String?, order: Boolean = false) {
            // Nothing starts when context is null or the URL is null or empty.
            context ?: return
            if (url.isNullOrEmpty()) return
            context.startActivity(Intent(context, H5Activity::class.java)
                .putExtra(KEY_URL, url).putExtra(KEY_TITLE, title).putExtra(KEY_ORDER, order)
                .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val d = resources.displayMetrics.density
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply {
            text = intent.getStringExtra(KEY_TITLE)
            textSize = 17f
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (48 * d).toInt()))
        mWebView = WebView(this)
        @Suppress("SetJavaScriptEnabled")
        mWebView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links followed in the page load in this WebView.
        mWebView.webViewClient = WebViewClient()
        // Height 0 with weight 1 gives the page all the height below the 48 dp title.
        root.addView(mWebView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        mWebView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }
}
