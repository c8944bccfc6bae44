package com.ixnevex.android.easysocial.weibo

import com.ixnevex.android.easysocial.base.IPlatformParam

/** The app's Weibo registration. */
class WbConfig(val appKey: String) : IPlatformParam
