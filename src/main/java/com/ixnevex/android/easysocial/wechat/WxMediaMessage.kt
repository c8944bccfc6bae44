package com.ixnevex.android.easysocial.wechat

import com.ixnevex.android.easysocial.base.IMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

/** A WeChat message shared as it is. */
class WxMediaMessage(val wxMediaMessage: WXMediaMessage) : IMediaMessage
