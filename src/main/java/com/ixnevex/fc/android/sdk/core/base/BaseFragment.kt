package com.ixnevex.fc.android.sdk.core.base

import androidx.fragment.app.Fragment

/** Base of the app's fragments. */
open class BaseFragment : Fragment() {
    /** A back press offered to the page first; true when the page took it (its default: false). */
    open fun onBackPress(): Boolean = false
}
