package com.ixnevex.fc.android.sdk.core.base

/** A fragment that loads its data when it is first shown (onResume), not when it is created. */
open class BaseLazyFragment : BaseFragment() {
    private var loaded = false

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onLoadLazyData()
        }
    }

    open fun onLoadLazyData() {}
}
