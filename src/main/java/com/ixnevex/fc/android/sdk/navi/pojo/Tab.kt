package com.ixnevex.fc.android.sdk.navi.pojo

/**
 * One bottom tab of the app config's "content". selectedType 0 is a native screen named by
 * androidSrc (a Fragment class); any other value shows externalLinkUrl in a WebFragment.
 */
class Tab {
    var selectedType: Int? = null
    var androidSrc: String? = null
    var externalLinkUrl: String? = null
    var title: String? = null
    var normalImage: String? = null
    var selectedImage: String? = null
    var normalTxtColor: String? = null
    var selectedTxtColor: String? = null
    var isButton: Boolean? = null
    var needLogin: Boolean? = null
    var androidParam: List<Param>? = null
    var needHead: Boolean? = null
    var iconStyle: String? = null
    var isShowStatus: Boolean? = null
    var statusColor: String? = null
}

/** A name/value argument handed to a tab's screen. */
class Param {
    var name: String? = null
    var value: String? = null
}

/** One key/value of the system settings. */
class AppKV {
    var key: String? = null
    var value: String? = null
}
