package com.ixnevex.fc.android.elive.pojo



/** A row of the intro/image-text feed. */
interface LiveInfoInterface

/** The intro row (rich text). */
class LiveInfo : LiveInfoInterface {
    var richText: String? = null
}

/** The header row above the image-text entries. */
class LivePicHead : LiveInfoInterface

/** The header row of the contribution ranking. */
class ContributionHead

/** The room's welcome text shown first in the comment list. */
data class MsgGreet(var msgGreet: String? = null)

/** A sent gift and the server's answer to it. */
class GiftWrap(var gift: Gift?, var sendGift: SendGift?)

/** The nav config's paramStr of a live room. */
class ParamStr {
    var roomId: Long = 0
    var plateId: Long? = null
    var plateLiveId: Long? = null
}

/** The mini program a page asks to open. */
class WXAppResp {
    var userName: String = ""
    var path: String = ""
    var type: Int = 0
}

/** The signed-in user as the H5 pages read it (tmObj.getTMUser). */
class WebUser {
    var head_pic: String? = null
    var member_code: String? = null
    var member_id: String? = null
    var member_name: String? = null
    var member_nickname: String? = null
    var member_real_name: String? = null
    var mobile: String? = null
    var token: String? = null
    var device_code: String? = null
}

/** Chat socket payloads (the data of a room broadcast). */
class BuyPojo {
    var type: String? = "gobuy"
    var userName: String? = null
    var userId: Long? = null
}

class WsGift {
    var type: String? = "sendGift"
    var userName: String? = null
    var userId: Long? = null
    var userPortrait: String? = null
    var giftType: String? = null
    var giftName: String? = null
    var img: String? = null
    var svga: String? = null
    var num: Int? = null
}

class WsCustomPojo {
    var type: String? = null
    var userName: String? = null
    var userId: Long? = null
    var userHead: String? = null
    var toId: Long? = null
}

/** Pushes of the image-text socket. */
class WsAction {
    var action: String? = null
    var id: ActionId? = null

    class ActionId {
        var id: Long? = null
    }
}

class RecommentAction {
    var action: String? = null
    var liveGoods: LiveGoods? = null
}

class SetHot {
    var action: String? = null
    var liveGoods: LiveGoods? = null
}

class SetSort {
    var action: String? = null
    var maps: Map<String, String>? = null
}

class AddGoods {
    var action: String? = null
    var dataList: List<LiveGoods>? = null
}

class LiveState {
    var action: String? = null
    var info: Info? = null

    class Info {

        var startTime: String? = null

        var endTime: String? = null
    }
}
