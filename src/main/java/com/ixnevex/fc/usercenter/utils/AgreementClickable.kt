/*
 * Replaces each link that Html.fromHtml makes with a ClickableSpan over the same range and flags,
 * so a tap hands its href to onLink; the styled text is then set on the TextView.
 */
package com.ixnevex.fc.usercenter.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/** Shows html in a TextView and hands each clicked link's href to onLink instead of opening it. */
class AgreementClickable {

    fun initContent(textView: TextView, html: String, onLink: (String) -> Unit) {
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val builder = SpannableStringBuilder(spanned)
        for (urlSpan in builder.getSpans(0, spanned.length, URLSpan::class.java)) {
            val start = builder.getSpanStart(urlSpan)
            val end = builder.getSpanEnd(urlSpan)
            val flags = builder.getSpanFlags(urlSpan)
            // The URLSpan is dropped so its own click, which opens the href, does not run as well.
            builder.removeSpan(urlSpan)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLink(urlSpan.url)
            }, start, end, flags)
        }
        textView.text = builder
        // Without LinkMovementMethod the TextView ignores taps on the spans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
