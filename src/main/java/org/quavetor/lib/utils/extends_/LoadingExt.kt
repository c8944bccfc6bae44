package org.quavetor.lib.utils.extends_

import androidx.fragment.app.Fragment
import org.quavetor.lib.ui.BaseFragment

/** Shows the fragment's loading dialog (a BaseFragment's own). */
fun Fragment.showLoading() {
    (this as? BaseFragment)?.loadingDialog?.show(childFragmentManager)
}

fun Fragment.hideLoading() {
    (this as? BaseFragment)?.loadingDialog?.dismiss()
}
