package com.ixnevex.android.easysocial.base

/** A platform's own message type, shared as it is (WxMediaMessage, QQMediaMessage, WbMediaMessage). */
interface IMediaMessage
