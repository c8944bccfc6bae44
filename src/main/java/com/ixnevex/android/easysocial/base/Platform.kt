package com.ixnevex.android.easysocial.base

/** The social SDK that answered. */
enum class Platform {
    WECHAT_SDK, QQ_SDK, WEIBO_SDK, ALIPAY_SDK
}
