package com.ixnevex.android.easysocial.alipay

/** An Alipay order as the app's server signed it ([orderInfo]); [isShowPayLoading] shows Alipay's progress. */
class AlipayPayReq @JvmOverloads constructor(val orderInfo: String, val isShowPayLoading: Boolean = true)
