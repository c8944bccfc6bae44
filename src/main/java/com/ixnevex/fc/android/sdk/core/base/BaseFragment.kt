package com.ixnevex.fc.android.sdk.core.base

import androidx.fragment.app.Fragment

/** Base of the app's fragments. */
open class BaseFragment : Fragment()
