package com.ixnevex.fc.usercenter.entity

/** The user-centre page layout: a head block (top) and the feeds below it. */
class PageUI {
    var items: List<Feed>? = null
    var top: Top? = null

    class Top {
        var backgroundImage: String? = null
        var defaultAvatar: String? = null
        var isEditAvatar: Int? = null
        var isEditBackImg: Int? = null
        var show: List<String>? = null
    }
}
