package com.ixnevex.android.easysocial.base

/** Where a share goes. */
enum class Scene {
    QQ, Qzone, WEIBO, WbClientOnly, WXSession, WXTimeline, UNKNOWN
}
