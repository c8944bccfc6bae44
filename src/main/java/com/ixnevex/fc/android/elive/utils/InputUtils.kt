/*
 * Shows and hides the soft keyboard through the system InputMethodManager.
 */
package com.ixnevex.fc.android.elive.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object InputUtils {
    @JvmStatic
    fun showInput(editText: EditText) {
        // Focus comes first, because showSoftInput acts on the focused view.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun closeInput(activity: Activity?) {
        // With no activity or no focused view there is no window token to hide from, so it
        // returns.
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
