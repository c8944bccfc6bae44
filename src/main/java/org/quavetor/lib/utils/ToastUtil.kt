/*
 * Keeps one context from init, the application's when there is one, and shows short toasts with
 * it; before init, showToast does nothing.
 */
package org.quavetor.lib.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** Shows the text (nothing for an empty one). */
    fun showToast(text: String?) {
        val c = context ?: return
        if (!text.isNullOrEmpty()) Toast.makeText(c, text, Toast.LENGTH_SHORT).show()
    }
}
