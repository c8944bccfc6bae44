package com.ixnevex.fc.android.elive.view.gift

/** One gift shown in the gift row: who sent how many of which. */
class GiftEntity {
    var num: Int? = null
    var giftImg: String? = null
    var fromUserId: Long? = null
    var fromUserName: String? = null
    var fromUserPortrait: String? = null
}
