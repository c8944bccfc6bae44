/*
 * Unwraps ContextWrapper base contexts recursively until a FragmentActivity appears, returning
 * null at any non-wrapper context.
 */
package com.ixnevex.smf.platform.utils

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

fun Context.getFragmentActivity(): FragmentActivity? {
    if (this is FragmentActivity) {
        return this
    }

    if (this is ContextWrapper) {
        return this.baseContext.getFragmentActivity()
    }

    return null
}
