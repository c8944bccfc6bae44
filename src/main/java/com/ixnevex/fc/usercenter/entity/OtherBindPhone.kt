/*
 * Request body that Api's bingMobileAfterLogin posts through Gson; all fields but type are
 * nullable strings, and type, defaulting to 0, is always sent since Gson drops only nulls.
 */
package com.ixnevex.fc.usercenter.entity

/** Body of the bind-mobile-after-third-party-login request; type 1 QQ, 2 WeChat, 3 Weibo. */
class OtherBindPhone {
    var code: String? = null
    var headPic: String? = null
    var memberNickname: String? = null
    var mobile: String? = null
    var openid: String? = null
    var sex: String? = null
    var siteCode: String? = null
    var uid: String? = null
    var qqopenid: String? = null
    var wxopenid: String? = null
    var wbopenid: String? = null
    var type: Int = 0
}
