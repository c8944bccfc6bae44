/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager; with a null activity
 * the keyboard call is skipped.
 */
package org.quavetor.lib.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtil {

    fun showSoftInput(activity: Activity?, view: View) {
        // The keyboard is shown for the focused view, so focus is taken first.
        view.requestFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(activity: Activity?, view: View? = activity?.currentFocus) {
        // Hiding needs a window token: the view's, or else the decor view's; without either it
        // returns.
        val token = view?.windowToken ?: activity?.window?.decorView?.windowToken ?: return
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(token, 0)
    }
}
