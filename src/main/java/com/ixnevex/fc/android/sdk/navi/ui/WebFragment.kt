/*
 * Shows the web page whose URL comes from the fragment arguments in a WebView. It also injects an
 * app font, routes some links to another activity, and exposes a "tmObj" JavaScript bridge whose
 * access check depends on the current page's host. onViewCreated calls initWebView before loadUrl,
 * so the settings and client apply to the first load. pageUrl is written from WebView history
 * callbacks and read by the bridge check, and the bridge may call from another thread. Back
 * presses are only intercepted while the WebView has history to return to.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.ixnevex.fc.android.sdk.core.base.BaseFragment
import com.ixnevex.fc.android.sdk.navi.databinding.NavFragmentWebBinding
import com.ixnevex.fc.android.sdk.navi.utils.WebJavascriptInterface
import java.io.IOException
import java.io.InputStream
import me.bravanex.android.sysbar.getSystemBarsHeight

@SuppressLint("SetJavaScriptEnabled")
class WebFragment : BaseFragment() {
	private  val APP_FONT_PATH = "fcFont.ttf"
	private  val FONT_FAMILY = "fcFont"
	private lateinit var binding: NavFragmentWebBinding
	private lateinit var backPressedCallback: OnBackPressedCallback
	/**
	 * Host of the initial URL; stays null when no URL argument was given.
	 */
	private var trustedHost: String? = null
	@Volatile
	private var pageUrl: String? = null
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = NavFragmentWebBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initWebView()
		val url = arguments?.getString("url")
		if (url != null && url.isNotEmpty()) {
			// Recorded before loading so the first page already passes isTrustedPage.
			trustedHost = Uri.parse(url).host
			binding.webView.loadUrl(url)
		}

		// 设置状态栏颜色
		val defaultColor = arguments?.getInt("statusColor") ?: 0
		// 设置状态栏是否显示
		val showStatus = arguments?.getBoolean("showStatus") ?: false
		// 获取状态栏的高度
		if (showStatus) {
			binding.statusBarBg.setBackgroundColor(defaultColor)
			// Deferred with post so the height is applied after the current layout pass; the first
			// element returned by getSystemBarsHeight is used as the strip height.
			binding.statusBarBg.post {
				val layoutParams = binding.statusBarBg.layoutParams
				layoutParams.height = getSystemBarsHeight(view).first
				binding.statusBarBg.layoutParams = layoutParams
			}
		}
		// 默认不拦截
		backPressedCallback =
			object : OnBackPressedCallback(false) {
				// 返回按钮事件处理
				override fun handleOnBackPressed() {
					// 如果Web有返回页则返回
					val canGoBack = binding.webView.canGoBack()
					// canGoBack is read before goBack, so the callback stays enabled after
					// stepping back until onPageFinished re-evaluates it. When there is no
					// history, this press is consumed and the next one reaches the activity.
					if (canGoBack) binding.webView.goBack()
					backPressedCallback.isEnabled = canGoBack
				}
			}
		// 添加回调到dispatcher上
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
	}

	private fun initWebView() {
		val mWebSettings = binding.webView.settings
		mWebSettings.javaScriptEnabled = true
		mWebSettings.setSupportZoom(false)
		mWebSettings.builtInZoomControls = true
		mWebSettings.displayZoomControls = false
		mWebSettings.useWideViewPort = true
		mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
		binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
		mWebSettings.allowContentAccess = true
		mWebSettings.databaseEnabled = true
		mWebSettings.domStorageEnabled = true
		mWebSettings.setAppCacheEnabled(true)
		mWebSettings.savePassword = false
		mWebSettings.saveFormData = false
		mWebSettings.loadWithOverviewMode = true
		binding.webView.removeJavascriptInterface("accessibility")
		binding.webView.removeJavascriptInterface("accessibilityTraversal")
		mWebSettings.allowFileAccess = false
		mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
		mWebSettings.textZoom = 100
		// The lambda lets the bridge ask, at call time, whether the current page matches the
		// initial host.
		binding.webView.addJavascriptInterface(
			WebJavascriptInterface(requireActivity()) { isTrustedPage() },
			"tmObj"
		)
		//自己写一个WebViewClient对象
		binding.webView.webViewClient = object : WebViewClient() {
			override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
				// Every recorded navigation, including in-page history changes, updates the page
				// that isTrustedPage checks.
				pageUrl = url
				super.doUpdateVisitedHistory(view, url, isReload)
			}

			override fun onPageFinished(view: WebView, url: String?) {
				// Adds an @font-face rule whose source URL contains "placeholder.ttc", then sets
				// the body font to it. That request is answered by shouldInterceptRequest below.
				val js = ("javascript:" + "!function(){" + "s=document.createElement('style');"
						+ "s.innerHTML=" + "\"@font-face{font-family:" + FONT_FAMILY
						+ ";src:url('****/fonts/placeholder.ttc');" + "}\""
						+ ";document.getElementsByTagName('head')[0].appendChild(s);"
						+ "document.getElementsByTagName('body')[0].style.fontFamily = \""
						+ FONT_FAMILY + "\";" + "}()")
				view.loadUrl(js)
				super.onPageFinished(view, url)
				// Enables back interception only once there is history to return to.
				backPressedCallback.isEnabled = binding.webView.canGoBack()
			}

			override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
				// 处理拦截逻辑
				val currentUrl = request?.url?.toString()
				try {
					// Links containing "/pages/" open in a separate activity resolved by class
					// name, and returning true cancels the WebView load. If the class cannot be
					// found, the exception is caught and the WebView loads the link itself.
					if (currentUrl != null && currentUrl.contains("/pages/")) {
						val classNameString = "com.pelnelix.ventures.tm_qing_news.web.NoTitleH5InterceptActivity"
						val activityClass = Class.forName(classNameString)
						val intent = Intent(context, activityClass)
						intent.putExtra("url", currentUrl)
						startActivity(intent)
						return true
					}
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}
				return super.shouldOverrideUrlLoading(view, request)
			}

			override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
				var response = super.shouldInterceptRequest(view, request)
				val url = request.url.toString()
				// Serves the font from the app assets in place of the URL injected in
				// onPageFinished.
				if (url.contains("placeholder.ttc")) {
					try {
						var fontStream: InputStream? = null
						// Without an attached activity, fontStream stays null and the response
						// carries no data.
						activity?.let { fontStream = it.assets.open(APP_FONT_PATH) }
						response = WebResourceResponse("application/x-font-ttf", "UTF8", fontStream)
					} catch (e: IOException) {
						e.printStackTrace()
					}
				}
				return response
			}
		}
	}

	// Until a navigation is recorded, the page is the one loaded from "url".
	private fun isTrustedPage(): Boolean {
		val page = pageUrl ?: return true
		// Host comparison ignores case, and two null hosts compare as equal.
		return Uri.parse(page).host.equals(trustedHost, ignoreCase = true)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// A hidden fragment must not swallow back presses meant for other screens.
		if (hidden) {
			backPressedCallback.isEnabled = false
		} else {
			val canGoBack = binding.webView.canGoBack()
			backPressedCallback.isEnabled = canGoBack
		}
	}

	override fun onResume() {
		super.onResume()
		binding.webView.onResume()
	}

	override fun onPause() {
		super.onPause()
		binding.webView.onPause()
	}

	override fun onDestroyView() {
		// The WebView is destroyed before super tears down the view hierarchy.
		binding.webView.destroy()
		super.onDestroyView()
	}

	companion object {
		@JvmStatic
		fun newInstance(url: String) =
			WebFragment().apply {
				arguments = Bundle().apply {
					putString("url", url)
				}
			}

		@JvmStatic
		fun newInstance(url: String, statusColor: Int,showStatus: Boolean) =
			WebFragment().apply {
				arguments = Bundle().apply {
					putString("url", url)
					putInt("statusColor", statusColor)
					putBoolean("showStatus", showStatus)
				}
			}
	}
}
