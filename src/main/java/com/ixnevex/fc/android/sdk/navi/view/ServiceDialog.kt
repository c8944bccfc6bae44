/*
 * Shows a full-width, undimmed privacy consent dialog whose text names the app and links to two
 * agreement pages. The agree and refuse buttons each dismiss the dialog and then run the matching
 * callback passed to the constructor. The text is parsed from HTML, and getClickableHtml lays a
 * ClickableSpan over each parsed link. A tap on a link then routes to the in-app agreement screen
 * chosen by that link's href.
 */
package com.ixnevex.fc.android.sdk.navi.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.ixnevex.fc.android.sdk.navi.R

import me.bravanex.android.router.Router

class ServiceDialog(
    context: Context,
    private val onRefuseListener: () -> Unit,
    private val onEnsureListener: () -> Unit,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_privacy_service_dialog)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window's attributes are changed in place and reassigned below so that the width,
        // height and gravity take effect.
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it, and
        // clearing FLAG_DIM_BEHIND leaves the background undimmed.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        attributes?.gravity = Gravity.CENTER
        window?.attributes = attributes
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Dismiss runs before the callback, so the callback sees the dialog already closed.
        findViewById<View>(R.id.tv_agree)!!.setOnClickListener {
            dismiss()
            onEnsureListener.invoke()
        }
        findViewById<View>(R.id.tv_refuse)!!.setOnClickListener {
            dismiss()
            onRefuseListener.invoke()
        }
        val tvContent = findViewById<TextView>(R.id.tv_content)!!
        val labelRes = context.applicationInfo.labelRes
        // The app name shown in the text comes from the application's label resource.
        val appName = context.getString(labelRes)
        val privacyContent =
            "欢迎使用$appName App，为了更好的为您服务，请您仔细阅读<a href=\"relief_placeholder\">《用户服务协议》</a >和<a href=\"privacy_placeholder\">《隐私政策》</a >，点击同意表示您已了解并接受全部条款"
        // Applied when the text is assigned.
        tvContent.autoLinkMask = Linkify.WEB_URLS
        tvContent.text = getClickableHtml(privacyContent)
        // LinkMovementMethod is what makes the clickable spans in the text respond to taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getClickableHtml(html: String): CharSequence? {
        // Each anchor in the HTML becomes a URLSpan holding its href, which is how the two links
        // are found again below.
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        // The URLSpans are kept, and each one gets a ClickableSpan over the same range with the
        // same flags.
        val urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    // Overlays the link with a span that opens the in-app agreement page
    private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = urlSpan.url
                // Matching is on the raw href. relief_placeholder opens the agreement page with
                // type relief, privacy_placeholder opens it with type privacy, and any other href
                // does nothing.
                if ("relief_placeholder" == url) {
                    Router.build("/user/activity/agreement")
                        .putString(
                            "title",
                            context.resources.getString(R.string.nav_use_agreement)
                        )
                        .putString(
                            "type",
                            "relief"
                        )
                        .start(context)
                } else if ("privacy_placeholder" == url) {
                    Router.build("/user/activity/agreement")
                        .putString(
                            "title",
                            context.resources.getString(R.string.nav_use_privacy)
                        )
                        .putString(
                            "type",
                            "privacy"
                        )
                        .start(context)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Links are drawn in this blue and underlined.
                ds.color = Color.parseColor("#3C69DC")
                ds.isUnderlineText = true
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }
}
