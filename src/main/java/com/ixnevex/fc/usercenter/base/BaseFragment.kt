/*
 * Keeps the Context from onAttach for subclasses; reading mContext before attach throws.
 */
package com.ixnevex.fc.usercenter.base

import android.content.Context

open class BaseFragment : com.ixnevex.fc.android.sdk.core.base.BaseFragment() {

    protected lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
}
