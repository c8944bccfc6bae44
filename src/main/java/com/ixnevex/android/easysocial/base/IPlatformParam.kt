package com.ixnevex.android.easysocial.base

/** The app's registration on one platform (WxConfig, QQConfig, WbConfig). */
interface IPlatformParam
