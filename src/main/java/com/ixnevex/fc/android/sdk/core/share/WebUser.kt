package com.ixnevex.fc.android.sdk.core.share

/** The signed-in user as web pages read it (JSON of getTMUser). */
class WebUser {
    var member_id: String? = null
    var head_pic: String? = null
    var member_code: String? = null
    var member_name: String? = null
    var member_nickname: String? = null
    var member_real_name: String? = null
    var mobile: String? = null
    var token: String? = null
    var device_code: String? = null
    var site_id: String? = null
}
