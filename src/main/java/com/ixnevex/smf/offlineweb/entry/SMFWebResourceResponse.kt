package com.ixnevex.smf.offlineweb.entry

import android.webkit.WebResourceResponse

/**
 * 对android.webkit.WebResourceResponse进行再封装
 * @param path 资源请求的路径
 * @param response 资源响应
 */
class SMFWebResourceResponse(val path: String, val response: WebResourceResponse?)
