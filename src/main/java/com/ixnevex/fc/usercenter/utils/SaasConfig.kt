package com.ixnevex.fc.usercenter.utils

/**
 * The SaaS operation platform's settings (site data of the app config) and the head settings of
 * the user-centre page, shared by the user centre's screens.
 */
object SaasConfig {
    var saasDomain: String? = null
    var accessKey: String? = null
    var backgroundImage: String? = null
    var defaultAvatar: String? = null
    var isEditAvatar: Int? = null
    var isEditBackImg: Int? = null
}
