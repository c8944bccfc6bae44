package com.ixnevex.android.easysocial.weibo

import com.ixnevex.android.easysocial.base.IMediaMessage
import com.sina.weibo.sdk.api.WeiboMultiMessage

/** A Weibo message shared as it is. */
class WbMediaMessage(val message: WeiboMultiMessage) : IMediaMessage
