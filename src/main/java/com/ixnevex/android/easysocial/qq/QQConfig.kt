package com.ixnevex.android.easysocial.qq

import com.ixnevex.android.easysocial.base.IPlatformParam

/** The app's QQ registration. */
class QQConfig(val appId: String) : IPlatformParam
