package org.quavetor.app.util

import android.content.Context
import android.widget.TextView
import com.sqk.emojirelease.EmojiUtil

object EmojiUtil2 {

    /** "from middle to" followed by the content, its emoji drawn. */
    fun handlerText(textView: TextView, content: String?, context: Context?, from: String?, middle: String, to: String) {
        EmojiUtil.handlerEmojiText(textView, "${from ?: ""}$middle$to${content ?: ""}", context)
    }
}
